/*
 * Outgoing Body for the absence request; the prefixes are written into the element names, so the
 * output reads soapenv:Body containing tem:SolicitarAfastamento with the data fields.
 */
package br.com.evnoza.otime.models.requestabscence.request.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class RequestAbsenceRequestBody {

    @Element(name = "tem:SolicitarAfastamento", required = false)
    private RequestAbsenceRequestData data;

    public RequestAbsenceRequestData getData() {
        return data;
    }

    public void setData(RequestAbsenceRequestData data) {
        this.data = data;
    }
}
