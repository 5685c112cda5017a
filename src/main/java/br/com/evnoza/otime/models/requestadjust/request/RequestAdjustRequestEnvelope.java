package br.com.evnoza.otime.models.requestadjust.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * SOAP envelope of the SolicitarPonto call; it declares the "soapenv" and "tem" prefixes that the body
 * writes literally, and carries an empty header.
 */
@Root(name = "soapenv:Envelope")
@NamespaceList({
        @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv"),
        @Namespace(reference = "http://tempuri.org/", prefix = "tem")
})
public class RequestAdjustRequestEnvelope {

    // The empty string still writes an empty soapenv:Header element; a null value would leave it
    // out, since it is not required.
    @Element(name = "soapenv:Header", required = false)
    private String header = "";

    @Element(name = "soapenv:Body", required = false)
    private RequestAdjustRequestBody body;

    // Set this before sending; left null, the Body element is omitted.
    public void setBody(RequestAdjustRequestBody body) {
        this.body = body;
    }
}
