package br.com.evnoza.otime.models.requestadjust.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The SolicitarPonto reply: the server's message, shown to the user as it comes.
 */
@Root(name = "SolicitarPontoResponse", strict = false)
public class RequestAdjustResponseData {

    /**
     * Null when the reply has no such element, since it is not required.
     */
    @Element(name = "SolicitarPontoResult", required = false)
    private String result;

    public String getResult() {
        return result;
    }
}
