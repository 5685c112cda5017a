package br.com.evnoza.otime.models.requestabscence.list.request;

import org.simpleframework.xml.Element;

/**
 * Parameters of the ListarAfastamentos call, with the body's literal "tem:" prefix.
 */
@Element(name = "tem:ListarAfastamentos", required = false)
public class AbsenceListRequestData {

    @Element(name = "tem:pEmpresaId", required = false)
    private int companyId;

    /**
     * The id is a primitive, so pEmpresaId is always written, even as 0.
     */
    public AbsenceListRequestData(int companyId) {
        this.companyId = companyId;
    }
}
