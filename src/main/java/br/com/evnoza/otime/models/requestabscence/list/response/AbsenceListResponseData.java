/*
 * Holds the absence-list result: every SelectListItem element placed directly inside
 * ListarAfastamentosResult is collected, in document order, into absenceList.
 */
package br.com.evnoza.otime.models.requestabscence.list.response;

import br.com.evnoza.otime.models.requestabscence.list.AbsenceListItem;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListarAfastamentosResult")
public class AbsenceListResponseData {

    /**
     * Inline means the items have no wrapper element; required=false leaves the list null rather
     * than empty when no item arrives.
     */
    @ElementList(entry = "SelectListItem", inline = true, required = false)
    protected List<AbsenceListItem> absenceList;

    public List<AbsenceListItem> getAbsenceList() {
        return absenceList;
    }

    public void setAbsenceList(List<AbsenceListItem> absenceList) {
        this.absenceList = absenceList;
    }
}
