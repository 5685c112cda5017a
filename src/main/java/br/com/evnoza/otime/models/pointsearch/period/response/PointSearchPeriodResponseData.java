/*
 * Innermost layer of the period search reply, collecting each procmarcacao record found directly
 * inside BuscarMarcacaoPeriodoResult as a PointSearchResponse.
 */
package br.com.evnoza.otime.models.pointsearch.period.response;

import br.com.evnoza.otime.models.pointsearch.PointSearchResponse;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BuscarMarcacaoPeriodoResult")
public class PointSearchPeriodResponseData {

    /**
     * Inline means no wrapper element around the entries; if none appear, the field keeps its null
     * default.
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
