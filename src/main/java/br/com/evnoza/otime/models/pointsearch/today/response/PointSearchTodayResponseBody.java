/*
 * Outer layer of the day search reply: Simple XML reads the BuscarMarcacaoDiaResponse child of
 * soap:Body into info, leaving it null if the child is absent.
 */
package br.com.evnoza.otime.models.pointsearch.today.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Element(name = "Body")
@Namespace(prefix = "soap")
public class PointSearchTodayResponseBody {

    @Element(name = "BuscarMarcacaoDiaResponse", required = false)
    private PointSearchTodayResponseInfo info;

    public PointSearchTodayResponseInfo getInfo() {
        return info;
    }

    public void setInfo(PointSearchTodayResponseInfo info) {
        this.info = info;
    }
}
