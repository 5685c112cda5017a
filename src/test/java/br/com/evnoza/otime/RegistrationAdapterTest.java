/*
 * Tests RegistrationAdapter directly, without a server: each PointSearchResponse in its list
 * becomes three rows. Rows are created and bound by hand into a bare FrameLayout parent. The list
 * holds an empty day and then a filled one, so positions 3 to 5 belong to the filled day.
 */
package br.com.evnoza.otime;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.evnoza.otime.adapters.RegistrationAdapter;
import br.com.evnoza.otime.models.pointsearch.PointSearchResponse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationAdapterTest {

    private final RegistrationAdapter adapter = new RegistrationAdapter(Arrays.asList(new PointSearchResponse(), day()));

    private static PointSearchResponse day() {
        PointSearchResponse day = new PointSearchResponse();
        day.setData("2026-03-05T00:00:00");
        day.setEntrada1("08:00");
        day.setSaida1("12:00");
        // Only pair 1 is complete. Pair 3 has only its exit, and pairs 2, 4 and 5 are empty.
        day.setSaida3("18:00");
        day.setTotalAmount("04:00");
        day.setWorkload("08:00");
        day.setBalance("-04:00");
        return day;
    }

    private View bind(int position) {
        // The view type is passed in the way RecyclerView does it, so the adapter inflates the
        // header, item or footer layout that this position needs.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachDayGivesHeaderItemAndFooter() {
        assertEquals(6, adapter.getItemCount());
        for (int i = 0; i < 6; i++)
            assertEquals(i % 3, adapter.getItemViewType(i));

        assertEquals("Dia 05/03/2026", text(bind(3), R.id.day));
        View footer = bind(5);
        // The footer values are compared with the exact strings set in day().
        assertEquals("04:00", text(footer, R.id.total_amount));
        assertEquals("08:00", text(footer, R.id.workload_amount));
        assertEquals("-04:00", text(footer, R.id.balance_amount));
    }

    @Test
    public void aPairWithNeitherTimeIsHidden() {
        View item = bind(4);
        assertEquals(View.VISIBLE, item.findViewById(R.id.card1).getVisibility());
        assertEquals("08:00", text(item, R.id.entry_time_1));
        assertEquals("12:00", text(item, R.id.exit_time_1));
        assertEquals(View.GONE, item.findViewById(R.id.card2).getVisibility());
        // An exit alone keeps its card, with the entry hidden.
        assertEquals(View.VISIBLE, item.findViewById(R.id.card3).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.entry_time_3).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.card4).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.card5).getVisibility());
    }

    @Test
    public void unreadableDateShowsToday() {
        PointSearchResponse day = new PointSearchResponse();
        day.setData("05/03/2026");
        // A date not in the yyyy-MM-ddTHH:mm:ss form used by day() falls back to today's date,
        // formatted dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), day.getFormattedDate());
    }
}
