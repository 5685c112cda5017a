/*
 * Base class for the Robolectric tests that need the SOAP service. Before each test it starts
 * TimeClockStubServer on a free local port, points Constants.API_URL at it and clears
 * Server.sInstance, and it stops the server afterwards. Subclasses check what the app sent by
 * reading the server's public lists. The helpers store a logged-in user, grant permissions, answer
 * the camera, poll the main looper and read the latest alert.
 */
package br.com.evnoza.otime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.TextView;

import br.com.evnoza.otime.application.Constants;
import br.com.evnoza.otime.server.Server;
import br.com.evnoza.otime.utils.UserPreferences;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.TimeClockStubServer;

/**
 * Starts the stand-in server for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTestCase {

    /**
     * Users as JSON in the form stored under USER_LOGGED; the ids match the server's users, so its
     * history and workload lookups find them.
     */
    protected static final String MARIA = "{\"id\":1,\"companyId\":1,\"name\":\"Maria Souza\",\"captureImage\":false,\"status\":true}";
    protected static final String JOAO = "{\"id\":2,\"companyId\":1,\"name\":\"João Lima\",\"captureImage\":true,\"status\":true}";

    protected TimeClockStubServer stub;

    @Before
    public void startStub() throws Exception {
        // Port 0 lets the system pick any free port, so each test gets its own.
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

    /** Grants the app's permissions and installs a camera app. */
    protected static void grantPermissionsAndCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE makes the package manager report a
        // camera app, so resolving that intent finds one.
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Answers the camera intent that the activity started with a small photo. */
    protected static void takePhoto(Activity activity) {
        // The 8 by 8 bitmap goes in the "data" extra, where a camera app returns its thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Throws a NullPointerException if the activity started nothing for a result.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, photo);
    }

    /** True when the Base64 text is a JPEG image. */
    protected static boolean isJpeg(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // JPEG data starts with the bytes FF D8; masking with 0xff compares them as unsigned
        // values.
        return bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep give about ten seconds. The main looper is idled before
        // each check so that posted callbacks, such as delivered replies, run first.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("Condition not met in time");
    }

    protected static AlertDialog alert() {
        // The latest dialog Robolectric recorded, or null before any; it may already be dismissed,
        // hence the isShowing check in waitForAlert.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void clickAlertOk() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button's handler posted, such as finishing the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a shown alert and gives its title and message, "title: message". */
    protected static String waitForAlert() throws Exception {
        waitFor(() -> alert() != null && alert().isShowing());
        // The title is looked up by the appcompat id because this is the support-library
        // AlertDialog.
        TextView title = alert().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = alert().findViewById(android.R.id.message);
        return title.getText() + ": " + message.getText();
    }
}
