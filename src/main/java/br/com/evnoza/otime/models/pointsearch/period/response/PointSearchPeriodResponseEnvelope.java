package br.com.evnoza.otime.models.pointsearch.period.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP envelope of the BuscarMarcacaoPeriodo reply; elements the app does not map, such as a header, are skipped.
 */
@Root(name = "Envelope", strict = false)
@Namespace(prefix = "soap")
public class PointSearchPeriodResponseEnvelope {

    /**
     * Optional, so a reply without a Body still parses and getBody returns null.
     */
    @Element(name = "Body", required = false)
    private PointSearchPeriodResponseBody body;

    public PointSearchPeriodResponseBody getBody() {
        return body;
    }
}
