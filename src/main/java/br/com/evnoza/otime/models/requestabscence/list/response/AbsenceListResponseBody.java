/*
 * Maps the soap-prefixed Body of the absence-list reply; its optional ListarAfastamentosResponse
 * child becomes info, which is left null when that element is absent.
 */
package br.com.evnoza.otime.models.requestabscence.list.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Element(name = "Body")
@Namespace(prefix = "soap")
public class AbsenceListResponseBody {

    @Element(name = "ListarAfastamentosResponse", required = false)
    private AbsenceListResponseInfo info;

    public AbsenceListResponseInfo getInfo() {
        return info;
    }

    public void setInfo(AbsenceListResponseInfo info) {
        this.info = info;
    }
}
