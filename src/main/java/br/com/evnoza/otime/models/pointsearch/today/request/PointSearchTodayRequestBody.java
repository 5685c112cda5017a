/*
 * Request body for the day search call, serialised as soapenv:Body wrapping the data field in a
 * tem:BuscarMarcacaoDia element that is left out when null.
 */
package br.com.evnoza.otime.models.pointsearch.today.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class PointSearchTodayRequestBody {

    @Element(name = "tem:BuscarMarcacaoDia", required = false)
    private PointSearchTodayRequestData data;

    public PointSearchTodayRequestData getData() {
        return data;
    }

    public void setData(PointSearchTodayRequestData data) {
        this.data = data;
    }
}
