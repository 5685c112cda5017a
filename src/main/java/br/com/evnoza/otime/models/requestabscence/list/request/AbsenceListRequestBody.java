/*
 * Request body for the absence list call: written as soapenv:Body with the data field nested in a
 * tem:ListarAfastamentos element, left out when null.
 */
package br.com.evnoza.otime.models.requestabscence.list.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class AbsenceListRequestBody {

    @Element(name = "tem:ListarAfastamentos", required = false)
    private AbsenceListRequestData data;

    public AbsenceListRequestData getData() {
        return data;
    }

    public void setData(AbsenceListRequestData data) {
        this.data = data;
    }
}
