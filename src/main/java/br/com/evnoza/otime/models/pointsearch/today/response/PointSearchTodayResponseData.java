/*
 * Innermost layer of the day search reply, shaped like the period result: a list of
 * PointSearchResponse records read from procmarcacao entries.
 */
package br.com.evnoza.otime.models.pointsearch.today.response;

import br.com.evnoza.otime.models.pointsearch.PointSearchResponse;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BuscarMarcacaoDiaResult")
public class PointSearchTodayResponseData {

    /**
     * Entries sit directly inside BuscarMarcacaoDiaResult with no wrapper; if none appear, the
     * field keeps its null default.
     */
    @ElementList(entry = "procmarcacao", inline = true , required = false)
    protected List<PointSearchResponse> registrationList;

    public List<PointSearchResponse> getRegistrationList() {
        return registrationList;
    }

    public void setRegistrationList(List<PointSearchResponse> registrationList) {
        this.registrationList = registrationList;
    }
}
