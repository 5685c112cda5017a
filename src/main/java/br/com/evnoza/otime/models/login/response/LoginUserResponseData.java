package br.com.evnoza.otime.models.login.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The logged-in user; it is also kept as JSON under Constants.USER_LOGGED and read back by the
 * screens.
 */
@Root(name = "AtenticarResult", strict = false)
public class LoginUserResponseData {

    /**
     * Missing elements keep the int defaults, so an absent Id or EmpresaId reads as 0.
     */
    @Element(name = "Id", required = false)
    private int id;

    @Element(name = "EmpresaId", required = false)
    private int companyId;

    @Element(name = "Nome", required = false)
    private String name;

    /**
     * True when every punch of this user must carry a photo.
     */
    @Element(name = "CapturarImagem", required = false)
    private boolean captureImage;

    /**
     * False when the login was refused; message then says why.
     */
    @Element(name = "Status", required = false)
    private boolean status;

    @Element(name = "Mensagem", required = false)
    private String message;

    public int getId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }

    public boolean isCaptureImage() {
        return captureImage;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
