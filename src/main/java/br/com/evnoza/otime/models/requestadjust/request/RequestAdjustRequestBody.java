/*
 * Outgoing Body for an adjustment request, written as soapenv:Body holding tem:SolicitarPonto; a
 * null data field is left out because the element is optional.
 */
package br.com.evnoza.otime.models.requestadjust.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class RequestAdjustRequestBody {

    @Element(name = "tem:SolicitarPonto", required = false)
    private RequestAdjustRequestData data;

    public RequestAdjustRequestData getData() {
        return data;
    }

    public void setData(RequestAdjustRequestData data) {
        this.data = data;
    }
}
