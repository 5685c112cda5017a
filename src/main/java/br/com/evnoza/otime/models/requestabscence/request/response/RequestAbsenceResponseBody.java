/*
 * Maps the soap-prefixed Body of the absence-request reply; the optional
 * SolicitarAfastamentoResponse child is bound directly to data, so Server reads it with two
 * getters.
 */
package br.com.evnoza.otime.models.requestabscence.request.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Element(name = "Body")
@Namespace(prefix = "soap")
public class RequestAbsenceResponseBody {

    @Element(name = "SolicitarAfastamentoResponse", required = false)
    private RequestAbsenceResponseData data;

    public RequestAbsenceResponseData getData() {
        return data;
    }

    public void setData(RequestAbsenceResponseData data) {
        this.data = data;
    }
}
