/*
 * Request body for the period search call: written as soapenv:Body with the data field nested
 * under tem:BuscarMarcacaoPeriodo, omitted if null.
 */
package br.com.evnoza.otime.models.pointsearch.period.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class PointSearchPeriodRequestBody {

    @Element(name = "tem:BuscarMarcacaoPeriodo", required = false)
    private PointSearchPeriodRequestData data;

    public PointSearchPeriodRequestData getData() {
        return data;
    }

    public void setData(PointSearchPeriodRequestData data) {
        this.data = data;
    }
}
