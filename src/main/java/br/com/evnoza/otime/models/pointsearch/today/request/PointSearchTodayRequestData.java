package br.com.evnoza.otime.models.pointsearch.today.request;

import org.simpleframework.xml.Element;

/**
 * Parameters of the BuscarMarcacaoDia call, with the body's literal "tem:" prefix.
 */
@Element(name = "tem:BuscarMarcacaoDia", required = false)
public class PointSearchTodayRequestData {

    @Element(name = "tem:pEmpresaId", required = false)
    private int companyId;

    @Element(name = "tem:pUsuarioId", required = false)
    private int userId;

    /**
     * Only the two ids are sent. Both are primitives, so both elements are always written, even as
     * 0.
     */
    public PointSearchTodayRequestData(int companyId, int userId) {
        this.companyId = companyId;
        this.userId = userId;
    }
}
