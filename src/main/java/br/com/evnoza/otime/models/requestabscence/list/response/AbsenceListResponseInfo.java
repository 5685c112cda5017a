/*
 * Middle layer of the absence-list reply, between Body and the result: parsing fills data from
 * ListarAfastamentosResult and leaves it null when that element is missing.
 */
package br.com.evnoza.otime.models.requestabscence.list.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ListarAfastamentosResponse")
public class AbsenceListResponseInfo {

    @Element(name = "ListarAfastamentosResult", required = false)
    private AbsenceListResponseData data;

    public AbsenceListResponseData getData() {
        return data;
    }

    public void setData(AbsenceListResponseData data) {
        this.data = data;
    }
}
