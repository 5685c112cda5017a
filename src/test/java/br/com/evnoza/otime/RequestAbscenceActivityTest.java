/*
 * Tests the absence request screen. It loads the company's absence types from the server, and on
 * save it sends the chosen type, the date, the note and, when one was taken, a photo. One helper
 * drives the whole flow and returns the parameters the server stored, or null when the date was
 * rejected and nothing was sent.
 */
package br.com.evnoza.otime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import br.com.evnoza.otime.activities.RequestAbscenceActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RequestAbscenceActivityTest extends StubServerTestCase {

    /** Opens the screen, waits for the types, picks the second and saves with the given date. */
    private Map<String, String> request(String date, boolean photo) throws Exception {
        logIn(MARIA);
        grantPermissionsAndCamera();
        try (ActivityController<RequestAbscenceActivity> controller = Robolectric.buildActivity(RequestAbscenceActivity.class).setup()) {
            RequestAbscenceActivity activity = controller.get();
            final Spinner types = activity.findViewById(R.id.absence_type);
            // The server lists three types for company 1. Position 1 is the one whose value is 2,
            // which the first test expects as pAfastamentoId.
            waitFor(() -> types.getCount() == 3);
            assertEquals("Atestado médico", types.getItemAtPosition(1));
            types.setSelection(1);

            if (photo) {
                activity.findViewById(R.id.photo_button).performClick();
                takePhoto(activity);
            }
            ((EditText) activity.findViewById(R.id.date)).setText(date);
            ((EditText) activity.findViewById(R.id.observation)).setText("Consulta");
            activity.findViewById(R.id.save_button).performClick();

            String alert = waitForAlert();
            // An empty stored list means the save was refused before any request, and the alert
            // must then be the date message.
            if (stub.absences.isEmpty()) {
                assertEquals("Atenção: Data inválida.", alert);
                return null;
            }
            assertEquals("Atenção: Solicitação de afastamento enviada para aprovação.", alert);
            clickAlertOk();
            assertTrue(activity.isFinishing());
            return stub.absences.get(0);
        }
    }

    @Test
    public void sendsTheChosenTypeWithoutPhoto() throws Exception {
        Map<String, String> sent = request("10/12/2026", false);
        assertEquals("2", sent.get("pAfastamentoId"));
        assertEquals("2026-12-10T00:00:00", sent.get("pData"));
        assertEquals("Consulta", sent.get("pObservacao"));
        // Without a photo the pImagem element is left out entirely rather than sent empty.
        assertFalse(sent.containsKey("pImagem"));
    }

    @Test
    public void sendsThePhotoAsJpeg() throws Exception {
        assertTrue(isJpeg(request("10/12/2026", true).get("pImagem")));
    }

    @Test
    public void shortDateShowsTheAlertAndSendsNothing() throws Exception {
        request("1/2/2026", false);
        // Each call opens its own activity; neither a one-digit day and month nor digits without
        // slashes reach the server.
        request("10122026", false);
        assertFalse(stub.operations.contains("SolicitarAfastamento"));
    }
}
