package br.com.evnoza.otime.models.requestabscence.request.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The SolicitarAfastamento reply: the server's message, shown to the user as it comes.
 */
@Root(name = "SolicitarAfastamentoResponse", strict = false)
public class RequestAbsenceResponseData {

    /**
     * Null when the reply has no such element, since it is not required.
     */
    @Element(name = "SolicitarAfastamentoResult", required = false)
    private String result;

    public String getResult() {
        return result;
    }
}
