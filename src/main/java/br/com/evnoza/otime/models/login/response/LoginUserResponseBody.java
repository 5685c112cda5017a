/*
 * Maps the soap:Body of the login reply, reading its AtenticarResponse child into info; the soap
 * prefix is declared on the class.
 */
package br.com.evnoza.otime.models.login.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Element(name = "Body")
@Namespace(prefix = "soap")
public class LoginUserResponseBody {

    /**
     * Because required is false, info stays null when the reply body has no such child, so callers
     * must check it before use.
     */
    @Element(name = "AtenticarResponse", required = false)
    private LoginUserResponseInfo info;

    public LoginUserResponseInfo getInfo() {
        return info;
    }

    public void setInfo(LoginUserResponseInfo info) {
        this.info = info;
    }
}
