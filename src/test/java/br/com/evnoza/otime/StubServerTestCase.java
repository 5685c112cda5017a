package br.com.evnoza.otime;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import br.com.evnoza.otime.application.Constants;
import br.com.evnoza.otime.server.Server;
import br.com.evnoza.otime.utils.UserPreferences;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.TimeClockStubServer;

/**
 * Starts the stand-in server for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTestCase {

    protected static final String MARIA = "{\"id\":1,\"companyId\":1,\"name\":\"Maria Souza\",\"captureImage\":false,\"status\":true}";
    protected static final String JOAO = "{\"id\":2,\"companyId\":1,\"name\":\"João Lima\",\"captureImage\":true,\"status\":true}";

    protected TimeClockStubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = new TimeClockStubServer(0);
        Constants.API_URL = stub.getUrl();
        Server.sInstance = null;
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    protected static void logIn(String userJson) {
        UserPreferences.addPreference(Constants.USER_LOGGED, userJson);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("Condition not met in time");
    }

    protected static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void clickAlertOk() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a shown alert and gives its title and message, "title: message". */
    protected static String waitForAlert() throws Exception {
        waitFor(() -> alert() != null && alert().isShowing());
        TextView title = alert().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = alert().findViewById(android.R.id.message);
        return title.getText() + ": " + message.getText();
    }
}
