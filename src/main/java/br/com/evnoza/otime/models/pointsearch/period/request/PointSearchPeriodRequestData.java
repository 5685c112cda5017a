/*
 * Carries the BuscarMarcacaoPeriodo parameters: the company and user ids plus the start and end of
 * the period as text. Simple XML writes each one as a child element with the literal tem: prefix,
 * and a null date leaves its element out.
 */
package br.com.evnoza.otime.models.pointsearch.period.request;

import org.simpleframework.xml.Element;

/**
 * Parameters of the BuscarMarcacaoPeriodo call, with the body's literal "tem:" prefix.
 */
@Element(name = "tem:BuscarMarcacaoPeriodo", required = false)
public class PointSearchPeriodRequestData {

    @Element(name = "tem:pEmpresaId", required = false)
    private int companyId;

    @Element(name = "tem:pUsuarioId", required = false)
    private int userId;

    @Element(name = "tem:pDataInicio", required = false)
    private String beginDate;

    @Element(name = "tem:pDataFim", required = false)
    private String endDate;

    public PointSearchPeriodRequestData(int companyId, int userId, String beginDate, String endDate) {
        this.companyId = companyId;
        this.userId = userId;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }
}
