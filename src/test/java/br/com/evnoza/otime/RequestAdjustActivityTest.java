/*
 * Tests the time-adjustment request screen. A valid date, time and reason go out as one
 * SolicitarPonto call, and the screen closes after OK; bad input only shows messages.
 */
package br.com.evnoza.otime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import br.com.evnoza.otime.activities.RequestAdjustActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RequestAdjustActivityTest extends StubServerTestCase {

    private static void fill(RequestAdjustActivity activity, String date, String time, String reason) {
        ((EditText) activity.findViewById(R.id.date)).setText(date);
        ((EditText) activity.findViewById(R.id.time)).setText(time);
        ((EditText) activity.findViewById(R.id.reason)).setText(reason);
        activity.findViewById(R.id.save_button).performClick();
    }

    @Test
    public void sendsTheAdjustmentAndClosesOnOk() throws Exception {
        logIn(MARIA);
        try (ActivityController<RequestAdjustActivity> controller = Robolectric.buildActivity(RequestAdjustActivity.class).setup()) {
            RequestAdjustActivity activity = controller.get();
            fill(activity, "05/03/2026", "08:30:00", "Esqueci de marcar");

            assertEquals("Atenção: Solicitação de ajuste enviada para aprovação.", waitForAlert());
            // A dd/MM/yyyy date and an HH:mm:ss time are combined into one ISO date-time; the user
            // id comes from the stored MARIA fixture.
            assertEquals("2026-03-05T08:30:00", stub.adjustments.get(0).get("pData"));
            assertEquals("Esqueci de marcar", stub.adjustments.get(0).get("pJustificativa"));
            assertEquals("1", stub.adjustments.get(0).get("pUsuarioId"));

            clickAlertOk();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void emptyOrShortFieldsShowTheMessagesAndSendNothing() throws Exception {
        logIn(MARIA);
        try (ActivityController<RequestAdjustActivity> controller = Robolectric.buildActivity(RequestAdjustActivity.class).setup()) {
            // Each bad field adds its own line, date first. An all-zero date is reported as empty,
            // and 8:30 without seconds is an invalid time.
            fill(controller.get(), "00/00/0000", "8:30", "");
            assertEquals("Atenção: Campo data inicial não pode ser vazio.\nHora inválida.", waitForAlert());

            // A short date is invalid, and an all-zero time is reported as an empty hour field.
            fill(controller.get(), "5/3/26", "00:00:00", "");
            assertEquals("Atenção: Data inválida.\nCampo hora não pode ser vazio.", waitForAlert());

            // Only the date message shows, so the empty reason left in all three fills is
            // accepted.
            fill(controller.get(), "05032026", "08:30:00", "");
            assertEquals("Atenção: Data inválida.", waitForAlert());
            // No attempt reached the server.
            assertTrue(stub.operations.isEmpty());
        }
    }
}
