/*
 * Carries one punch for the MarcarPonto call: the company and user ids, the time as text, the
 * position and an optional photo. Simple XML writes each field as a child element named with the
 * literal tem: prefix, and a null image leaves the pImagem element out.
 */
package br.com.evnoza.otime.models.pointregister.request;

import org.simpleframework.xml.Element;

/**
 * Parameters of the MarcarPonto call, with the body's literal "tem:" prefix.
 */
@Element(name = "tem:MarcarPonto", required = false)
public class PointRegisterRequestData {

    @Element(name = "tem:pEmpresaId", required = false)
    private int companyId;

    @Element(name = "tem:pUsuarioId", required = false)
    private int userId;

    @Element(name = "tem:pData", required = false)
    private String date;

    /**
     * Doubles, so the coordinates go out in Simple XML's decimal text form.
     */
    @Element(name = "tem:pLatitude", required = false)
    private double latitude;

    @Element(name = "tem:pLongitude", required = false)
    private double longitude;

    @Element(name = "tem:pImagem", required = false)
    private String image;

    public PointRegisterRequestData(int companyId, int userId, String date, double latitude, double longitude, String image) {
        this.companyId = companyId;
        this.userId = userId;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.image = image;
    }
}
