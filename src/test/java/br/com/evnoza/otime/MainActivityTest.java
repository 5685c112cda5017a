/*
 * Robolectric tests of the main screen's pages: registering a punch, the history of today or of a
 * period, and the buttons that open the request screens. Location and camera permissions are
 * granted before each test. Each test then stores a user, opens MainActivity and waits until
 * today's history has been fetched and shown. Punches can be put in the server's list beforehand
 * so the history has data, and rows are read back by laying out the RecyclerView at a fixed size.
 */
package br.com.evnoza.otime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.evnoza.otime.activities.MainActivity;
import br.com.evnoza.otime.activities.RequestAbscenceActivity;
import br.com.evnoza.otime.activities.RequestAdjustActivity;
import br.com.evnoza.otime.fragments.HistoryFragment;
import br.com.evnoza.otime.fragments.RegisterFragment;
import br.com.evnoza.otime.fragments.RequestFragment;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends StubServerTestCase {

    /**
     * Kept in a field so close() can release the activity even when a test fails midway.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void permissions() {
        grantPermissionsAndCamera();
    }

    @After
    public void close() {
        if (controller != null) controller.close();
    }

    /**
     * Waits for both the BuscarMarcacaoDia request and a non-empty list. The server answers a day
     * with no punches with one entry too, which gives three rows (header, item and footer), so the
     * count turns positive once any reply is shown.
     */
    private void open(String user) throws Exception {
        logIn(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> stub.operations.contains("BuscarMarcacaoDia") && history().getAdapter().getItemCount() > 0);
    }

    /**
     * Looks only among fragments the FragmentManager currently holds, so a page that has not been
     * created yet ends in an AssertionError.
     */
    private View view(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return fragment.getView();
        throw new AssertionError(type + " not shown");
    }

    private RecyclerView history() {
        return view(HistoryFragment.class).findViewById(R.id.list);
    }

    /** The text of a view in the history's row at the given position. */
    private String historyText(int position, int id) {
        RecyclerView list = history();
        // RecyclerView binds only rows that fit its laid-out area, so it is measured and laid out
        // at 480 by 4000 pixels first; without that, findViewHolderForAdapterPosition can return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void punchAt(String time) {
        // Stores a punch the way the server keeps the ones it receives, by parameter name without
        // prefix. User 1 of company 1 matches the MARIA fixture, and pData joins today's date with
        // the time, as in today's date followed by T08:00:00.
        Map<String, String> punch = new HashMap<>();
        punch.put("pEmpresaId", "1");
        punch.put("pUsuarioId", "1");
        punch.put("pData", LocalDate.now() + "T" + time);
        stub.punches.add(punch);
    }

    /** Gives the LocationManager a fix and presses the then enabled register button. */
    private void register() throws Exception {
        // The button stays disabled until a location arrives, so a fix is simulated before the
        // click.
        final View button = view(RegisterFragment.class).findViewById(R.id.register_button);
        assertFalse(button.isEnabled());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-23.55);
        location.setLongitude(-46.63);
        // Robolectric's LocationManager shadow hands this location to the listeners registered
        // with it.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        waitFor(button::isEnabled);
        button.performClick();
    }

    @Test
    public void punchShowsTheServersAnswerAndRefreshesTheHistory() throws Exception {
        open(MARIA);
        // Today without punches still gives one header, one item and one footer.
        assertEquals(3, history().getAdapter().getItemCount());
        register();

        assertTrue(waitForAlert().startsWith("Sucesso: Ponto registrado às "));
        // The latitude arrives as text, and the MARIA fixture has captureImage false, so pImagem
        // is sent empty.
        assertEquals("-23.55", stub.punches.get(0).get("pLatitude"));
        assertEquals("", stub.punches.get(0).get("pImagem"));
        // pData is an ISO local date-time, so characters 11 to 16 are HH:mm, for example 08:05
        // from T08:05:12. As the only punch of the day, it must appear as the first entry of row 1
        // once the history refreshes.
        String time = stub.punches.get(0).get("pData").substring(11, 16);
        waitFor(() -> time.equals(historyText(1, R.id.entry_time_1)));
    }

    @Test
    public void punchWithPhotoSendsTheImage() throws Exception {
        open(JOAO);
        register();
        // The JOAO fixture has captureImage true, so the first press asks for a photo instead of
        // sending. After OK, the camera intent is answered and the punch goes out with the image.
        assertEquals("Atenção: Para registrar o ponto é necessário que você tire uma foto.", waitForAlert());
        clickAlertOk();
        takePhoto(activity);

        waitFor(() -> stub.punches.size() == 1);
        assertTrue(isJpeg(stub.punches.get(0).get("pImagem")));
    }

    @Test
    public void todaysHistoryShowsPairsAndTotals() throws Exception {
        punchAt("08:00:00");
        punchAt("12:30:00");
        punchAt("13:30:00");
        open(MARIA);

        // Row 0 is the day header, with the date in dd/MM/yyyy.
        assertEquals("Dia " + String.format("%1$td/%1$tm/%1$tY", LocalDate.now()), historyText(0, R.id.day));
        assertEquals("08:00", historyText(1, R.id.entry_time_1));
        assertEquals("12:30", historyText(1, R.id.exit_time_1));
        assertEquals("13:30", historyText(1, R.id.entry_time_2));
        // Row 2 is the footer. The closed pair 08:00 to 12:30 gives 04:30 and the lone 13:30 adds
        // nothing. Against the 8-hour workload that leaves 04:30 minus 08:00, which is -03:30.
        assertEquals("04:30", historyText(2, R.id.total_amount));
        assertEquals("-03:30", historyText(2, R.id.balance_amount));
    }

    /** Picks "Período", types the dates in the dialog and presses OK. */
    private void period(String begin, String end) {
        ((Spinner) view(HistoryFragment.class).findViewById(R.id.option)).setSelection(1);
        // Selecting the spinner item posts the listener call to the main looper; idling runs it so
        // the date dialog is showing before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) alert().findViewById(R.id.begin)).setText(begin);
        ((EditText) alert().findViewById(R.id.end)).setText(end);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void periodListsEachDayAndRefreshRepeatsIt() throws Exception {
        open(MARIA);
        period("01/12/2026", "03/12/2026");
        // Three days give three rows each, nine in all, and row 6 is the header of the third day.
        waitFor(() -> history().getAdapter().getItemCount() == 9);
        assertEquals("Dia 03/12/2026", historyText(6, R.id.day));

        stub.operations.clear();
        // With the period still selected, a refresh repeats the period query instead of asking for
        // today.
        activity.updateHistory();
        waitFor(() -> stub.operations.contains("BuscarMarcacaoPeriodo"));
        assertFalse(stub.operations.contains("BuscarMarcacaoDia"));
    }

    @Test
    public void emptyPeriodDateShowsTheAlertAndSendsNothing() throws Exception {
        open(MARIA);
        // 00/00/0000 is reported as an empty start date and 03/12 as an invalid date; both
        // messages share one alert, joined by a newline.
        period("00/00/0000", "03/12");
        assertEquals("Atenção: Data inicial não pode ser vazia.\nData inválida.", waitForAlert());

        clickAlertOk();
        ((Spinner) view(HistoryFragment.class).findViewById(R.id.option)).setSelection(0);
        // Eight digits without slashes are rejected as well, and across both attempts no period
        // query is sent.
        period("01122026", "03/12/2026");
        assertEquals("Atenção: Data inválida.", waitForAlert());
        assertFalse(stub.operations.contains("BuscarMarcacaoPeriodo"));
    }

    @Test
    public void requestButtonsOpenTheirScreens() throws Exception {
        open(MARIA);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Idling after the page change lets the third page's fragment be created and attached
        // before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View requests = view(RequestFragment.class);
        requests.findViewById(R.id.request_adjust_button).performClick();
        assertEquals(RequestAdjustActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        requests.findViewById(R.id.request_abscence_button).performClick();
        assertEquals(RequestAbscenceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
