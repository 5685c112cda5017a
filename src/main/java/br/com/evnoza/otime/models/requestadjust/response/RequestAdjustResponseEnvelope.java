package br.com.evnoza.otime.models.requestadjust.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP envelope of the SolicitarPonto reply; elements the app does not map, such as a header, are skipped.
 */
@Root(name = "Envelope", strict = false)
@Namespace(prefix = "soap")
public class RequestAdjustResponseEnvelope {

    /**
     * Null when the reply has no Body element, so callers check it before reading the result.
     */
    @Element(name = "Body", required = false)
    private RequestAdjustResponseBody body;

    public RequestAdjustResponseBody getBody() {
        return body;
    }
}
