package br.com.evnoza.otime.models.pointsearch.today.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP envelope of the BuscarMarcacaoDia reply; elements the app does not map, such as a header, are skipped.
 */
@Root(name = "Envelope", strict = false)
@Namespace(prefix = "soap")
public class PointSearchTodayResponseEnvelope {

    /**
     * Optional, so a reply without a Body still parses and getBody returns null.
     */
    @Element(name = "Body", required = false)
    private PointSearchTodayResponseBody body;

    public PointSearchTodayResponseBody getBody() {
        return body;
    }
}
