/*
 * Robolectric tests of the login screen against the local server that StubServerTestCase starts.
 * Each test fills the login and password fields and presses the button. It then checks the
 * outcome: the next activity started, the alert text, the user JSON stored in UserPreferences, or
 * the operations the server recorded. Replies are awaited by idling the main looper through
 * waitFor and waitForAlert.
 */
package br.com.evnoza.otime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import br.com.evnoza.otime.activities.LoginActivity;
import br.com.evnoza.otime.activities.MainActivity;
import br.com.evnoza.otime.application.Constants;
import br.com.evnoza.otime.models.login.response.LoginUserResponseData;
import br.com.evnoza.otime.utils.UserPreferences;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginActivityTest extends StubServerTestCase {

    private static void enter(LoginActivity activity, String login, String password) {
        ((EditText) activity.findViewById(R.id.login)).setText(login);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    /**
     * Passes only when MainActivity is the next activity started and the login screen has called
     * finish.
     */
    private static void assertMainOpened(LoginActivity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensTheMainScreen() throws Exception {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            final LoginActivity activity = controller.get();
            enter(activity, "joao", "4321");
            // Polls until the activity is finishing, idling the main looper between checks so the
            // server's reply can be delivered and handled.
            waitFor(activity::isFinishing);

            assertMainOpened(activity);
            // The stored value is LoginUserResponseData as JSON; id 2, company 1 and image capture
            // on are what the server holds for the login and password typed above.
            LoginUserResponseData user = new Gson().fromJson(UserPreferences.getStringPreference(Constants.USER_LOGGED), LoginUserResponseData.class);
            assertEquals(2, user.getId());
            assertEquals(1, user.getCompanyId());
            assertEquals("João Lima", user.getName());
            assertTrue(user.isCaptureImage());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            enter(controller.get(), "joao", "1234");
            // A wrong password gets Status false and the server's own message, which the screen
            // shows under its title; no user is stored.
            assertEquals("Atenção: Falha no login. Login ou senha inválidos.", waitForAlert());
            assertNull(UserPreferences.getStringPreference(Constants.USER_LOGGED));
        }
    }

    @Test
    public void emptyFieldShowsTheAlertAndSendsNothing() throws Exception {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            enter(controller.get(), "joao", "");
            assertEquals("Atenção: Preencha o login e a senha.", waitForAlert());
            // The server records every operation it parses, so an empty list proves the empty
            // password was rejected before any request.
            assertTrue(stub.operations.isEmpty());
        }
    }

    @Test
    public void storedUserGoesStraightToTheMainScreen() {
        // With a user already stored, opening the screen forwards to MainActivity without any
        // input.
        logIn(MARIA);
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            assertMainOpened(controller.get());
        }
    }
}
