/*
 * Middle layer of the login reply: unwraps AtenticarResponse and reads its AtenticarResult child
 * into data, which stays null if absent.
 */
package br.com.evnoza.otime.models.login.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AtenticarResponse")
public class LoginUserResponseInfo {

    @Element(name = "AtenticarResult", required = false)
    private LoginUserResponseData data;

    public LoginUserResponseData getData() {
        return data;
    }

    public void setData(LoginUserResponseData data) {
        this.data = data;
    }
}
