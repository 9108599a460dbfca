/*
 * A Robolectric test that stores four special dates placed around the current year, opens the
 * special dates tab of MainActivity and checks the FlexibleAdapter's items. Each date row must
 * follow a header for its Gregorian year, with the headers in year order. Of all the rows, only
 * the one dated today may have the text_dark background.
 */
package com.fendanix.android.namazvakitleri.ui.specialdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fendanix.android.namazvakitleri.MainActivity;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvSpecialDate;
import com.fendanix.android.namazvakitleri.r.SpecialDateStore;
import com.fendanix.android.namazvakitleri.ui.base.NvTabs;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpecialDatesPageTest {

    @Test
    public void datesAppearUnderOneHeaderPerYearAndTodayIsHighlighted() {
        // All dates are built from today, so the test holds in any year: one last year, one today
        // and two next year.
        LocalDate today = LocalDate.now();
        int year = today.getYear();
        // stored out of order: the store sorts them
        SpecialDateStore.setDates(Arrays.asList(
                new NvSpecialDate("Mirac Kandili", (year + 1) + "-02-01", "1448-07-27"),
                new NvSpecialDate("Kadir Gecesi", today.toString(), "1447-09-27"),
                new NvSpecialDate("Regaip Kandili", (year - 1) + "-01-15", "1446-07-02"),
                new NvSpecialDate("Berat Kandili", (year + 1) + "-03-01", "1448-08-14")));

        // The store is filled before the activity is built, so the page starts with these dates.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NvTabs) activity.findViewById(R.id.main_tabs)).setTab(NvTabs.Tab.SPECIAL_DATES);
        // Runs the updates that opening the tab posted to the main looper before the adapter is
        // read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        FlexibleAdapter<IFlexible> adapter = (FlexibleAdapter<IFlexible>) list.getAdapter();
        // A header is recorded by its text and a date row as its header's text plus its position,
        // so one list checks both the grouping and the positions.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            IFlexible item = adapter.getItem(i);
            shown.add(item instanceof SpecialDateHeaderItem ? ((SpecialDateHeaderItem) item).getText()
                    : ((SpecialDateItem) item).getHeader().getText() + ":" + i);
        }
        // For year Y the expected items are: header Y-1 at 0 with its row at 1, header Y at 2 with
        // today's row at 3, and header Y+1 at 4 with its two rows at 5 and 6.
        assertEquals(Arrays.asList(
                String.valueOf(year - 1), (year - 1) + ":1",
                String.valueOf(year), year + ":3",
                String.valueOf(year + 1), (year + 1) + ":5", (year + 1) + ":6"), shown);

        // Only today's row (position 3) is highlighted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 480 by 2000 px binds view holders for the rows checked
        // below, so the position lookups find a view holder for each.
        list.layout(0, 0, 480, 2000);
        int highlight = activity.getResources().getColor(R.color.text_dark);
        for (int position : new int[] {1, 3, 5, 6}) {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            int color = ((ColorDrawable) row.getBackground()).getColor();
            // The row number names the failing row. Each row must equal the highlight colour
            // exactly when it is at position 3.
            assertEquals("row " + position, position == 3, color == highlight);
        }
        // Position 3 must be the Kadir Gecesi row, the one dated today.
        assertTrue(((android.widget.TextView) list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.specialdate_list_title)).getText().toString().contains("Kadir"));
    }
}
