/*
 * Middle layer of the period search reply: unwraps BuscarMarcacaoPeriodoResponse and reads its
 * BuscarMarcacaoPeriodoResult child, holding the record list, into data.
 */
package br.com.evnoza.otime.models.pointsearch.period.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "BuscarMarcacaoPeriodoResponse")
public class PointSearchPeriodResponseInfo {

    @Element(name = "BuscarMarcacaoPeriodoResult", required = false)
    private PointSearchPeriodResponseData data;

    public PointSearchPeriodResponseData getData() {
        return data;
    }

    public void setData(PointSearchPeriodResponseData data) {
        this.data = data;
    }

}
