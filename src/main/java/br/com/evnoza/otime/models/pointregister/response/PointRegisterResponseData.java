package br.com.evnoza.otime.models.pointregister.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The MarcarPonto reply: the server's message, shown to the user as it comes.
 */
@Root(name = "MarcarPontoResponse", strict = false)
public class PointRegisterResponseData {

    /**
     * A missing MarcarPontoResult leaves result null.
     */
    @Element(name = "MarcarPontoResult", required = false)
    private String result;

    public String getResult() {
        return result;
    }
}
