/*
 * Carries the fields of an absence request, written as tem-prefixed child elements of
 * tem:SolicitarAfastamento. Callers fill it either through the all-fields constructor or through
 * the no-argument constructor followed by setters.
 */
package br.com.evnoza.otime.models.requestabscence.request.request;

import org.simpleframework.xml.Element;

@Element(name = "tem:SolicitarAfastamento", required = false)
public class RequestAbsenceRequestData {

    /**
     * The three int fields are primitives, so they are always written; an id that was never set
     * goes out as 0 rather than being left out.
     */
    @Element(name = "tem:pEmpresaId", required = false)
    private int companyId;

    @Element(name = "tem:pUsuarioId", required = false)
    private int userId;

    @Element(name = "tem:pAfastamentoId", required = false)
    private int absenceId;

    /**
     * The String fields are optional, so any of data, observation or image that is null is left
     * out of the request instead of being sent empty.
     */
    @Element(name = "tem:pData", required = false)
    private String data;

    @Element(name = "tem:pObservacao", required = false)
    private String observation;

    @Element(name = "tem:pImagem", required = false)
    private String image;

    /**
     * Lets a caller build the request step by step with setters; until then the ids are 0 and the
     * strings null.
     */
    public RequestAbsenceRequestData() {
    }

    /**
     * Arguments follow the element order: company, user and absence ids, then data, observation
     * and image.
     */
    public RequestAbsenceRequestData(int companyId,
                                     int userId,
                                     int absenceId,
                                     String data,
                                     String observation,
                                     String image) {
        this.companyId = companyId;
        this.userId = userId;
        this.absenceId = absenceId;
        this.data = data;
        this.observation = observation;
        this.image = image;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAbsenceId() {
        return absenceId;
    }

    public void setAbsenceId(int absenceId) {
        this.absenceId = absenceId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
