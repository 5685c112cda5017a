package br.com.evnoza.otime.models.login.request;

import org.simpleframework.xml.Element;

/**
 * Parameters of the Atenticar call, with the body's literal "tem:" prefix.
 */
@Element(name = "tem:Atenticar", required = false)
public class LoginUserRequestData {

    @Element(name = "tem:pLogin", required = false)
    private String login;

    @Element(name = "tem:pSenha", required = false)
    private String password;

    /**
     * Sent as given. LoginActivity passes only non-empty strings.
     */
    public LoginUserRequestData(String login, String password) {
        this.login = login;
        this.password = password;
    }
}
