/*
 * Holds the SOAP body for the login request: Simple XML writes the data field as a tem:Atenticar
 * child of soapenv:Body.
 */
package br.com.evnoza.otime.models.login.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class LoginUserRequestBody {

    /**
     * With required false, a null data is left out of the output instead of failing.
     */
    @Element(name = "tem:Atenticar", required = false)
    private LoginUserRequestData data;

    public LoginUserRequestData getData() {
        return data;
    }

    public void setData(LoginUserRequestData data) {
        this.data = data;
    }
}
