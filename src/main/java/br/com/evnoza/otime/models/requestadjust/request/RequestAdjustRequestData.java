/*
 * Holds the four SolicitarPonto parameters that Simple XML writes inside the request body. Each
 * element carries the literal tem: prefix that the envelope declares, and both int ids are always
 * written.
 */
package br.com.evnoza.otime.models.requestadjust.request;

import org.simpleframework.xml.Element;

/**
 * Parameters of the SolicitarPonto call, with the body's literal "tem:" prefix.
 */
@Element(name = "tem:SolicitarPonto", required = false)
public class RequestAdjustRequestData {

    @Element(name = "tem:pEmpresaId", required = false)
    private int companyId;

    @Element(name = "tem:pUsuarioId", required = false)
    private int userId;

    @Element(name = "tem:pData", required = false)
    private String date;

    @Element(name = "tem:pJustificativa", required = false)
    private String reason;

    public RequestAdjustRequestData(int companyId, int userId, String date, String reason) {
        this.companyId = companyId;
        this.userId = userId;
        this.date = date;
        this.reason = reason;
    }
}
