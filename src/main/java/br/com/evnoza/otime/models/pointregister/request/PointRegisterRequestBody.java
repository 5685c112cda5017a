/*
 * Request body for the point register call, serialised as soapenv:Body with the data field under a
 * tem:MarcarPonto element.
 */
package br.com.evnoza.otime.models.pointregister.request;

import org.simpleframework.xml.Element;

@Element(name = "soapenv:Body", required = false)
public class PointRegisterRequestBody {

    /**
     * Since required is false, a null data is simply omitted.
     */
    @Element(name = "tem:MarcarPonto", required = false)
    private PointRegisterRequestData data;

    public PointRegisterRequestData getData() {
        return data;
    }

    public void setData(PointRegisterRequestData data) {
        this.data = data;
    }
}
