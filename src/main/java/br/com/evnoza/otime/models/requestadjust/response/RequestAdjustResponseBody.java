/*
 * Maps the soap-prefixed Body of the adjustment reply, binding the optional SolicitarPontoResponse
 * element straight to data, which stays null if the element is absent.
 */
package br.com.evnoza.otime.models.requestadjust.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Element(name = "Body")
@Namespace(prefix = "soap")
public class RequestAdjustResponseBody {

    @Element(name = "SolicitarPontoResponse", required = false)
    private RequestAdjustResponseData data;

    public RequestAdjustResponseData getData() {
        return data;
    }

    public void setData(RequestAdjustResponseData data) {
        this.data = data;
    }
}
