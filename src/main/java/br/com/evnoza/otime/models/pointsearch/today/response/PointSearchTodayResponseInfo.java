/*
 * Middle layer of the day search reply, unwrapping BuscarMarcacaoDiaResponse and reading its
 * BuscarMarcacaoDiaResult child into data, which stays null when missing.
 */
package br.com.evnoza.otime.models.pointsearch.today.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "BuscarMarcacaoDiaResponse")
public class PointSearchTodayResponseInfo {

    @Element(name = "BuscarMarcacaoDiaResult", required = false)
    private PointSearchTodayResponseData data;

    public PointSearchTodayResponseData getData() {
        return data;
    }

    public void setData(PointSearchTodayResponseData data) {
        this.data = data;
    }

}
