package br.com.evnoza.otime.models.requestabscence.list;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One absence type: the label shown to the user and the id sent back with the request.
 */
@Root(name = "SelectListItem", strict = false)
public class AbsenceListItem {

    @Element(name = "Text", required = false)
    private String text;

    /**
     * Holds the id as text. RequestAbscenceActivity parses it with Integer.parseInt.
     */
    @Element(name = "Value", required = false)
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
