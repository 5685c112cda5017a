/*
 * Reply body of the point register call; the MarcarPontoResponse child of soap:Body maps straight
 * into data, with no intermediate info layer unlike the login and search replies.
 */
package br.com.evnoza.otime.models.pointregister.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Element(name = "Body")
@Namespace(prefix = "soap")
public class PointRegisterResponseBody {

    @Element(name = "MarcarPontoResponse", required = false)
    private PointRegisterResponseData data;

    public PointRegisterResponseData getData() {
        return data;
    }

    public void setData(PointRegisterResponseData data) {
        this.data = data;
    }
}
