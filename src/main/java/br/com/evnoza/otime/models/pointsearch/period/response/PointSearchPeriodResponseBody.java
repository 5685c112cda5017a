/*
 * Outer layer of the period search reply, reading the BuscarMarcacaoPeriodoResponse child of
 * soap:Body into info; info stays null when that child is missing.
 */
package br.com.evnoza.otime.models.pointsearch.period.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Element(name = "Body")
@Namespace(prefix = "soap")
public class PointSearchPeriodResponseBody {

    @Element(name = "BuscarMarcacaoPeriodoResponse", required = false)
    private PointSearchPeriodResponseInfo info;

    public PointSearchPeriodResponseInfo getInfo() {
        return info;
    }

    public void setInfo(PointSearchPeriodResponseInfo info) {
        this.info = info;
    }
}
