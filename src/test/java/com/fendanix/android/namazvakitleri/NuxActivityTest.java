/*
 * Robolectric tests of onboarding. Next moves the pager one page at a time. Done on the last page,
 * or Skip on any page, sets nux_completed, starts MainActivity, finishes, and logs a nux_completed
 * event with the skipped flag and the page. When nux_completed is already set, Skip only closes
 * the screen.
 */
package com.fendanix.android.namazvakitleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NuxActivityTest {

    @Test
    public void doneOnLastPageCompletesAndOpensMainScreen() {
        NuxActivity nux = Robolectric.buildActivity(NuxActivity.class).setup().get();
        Button next = nux.findViewById(R.id.nux_next);
        ViewPager pager = nux.findViewById(R.id.nux_pager);
        // There are seven pages (0 to 6). Each click moves one page, and the button reads "İleri"
        // until the last page.
        for (int page = 1; page < 7; page++) {
            assertEquals("İleri", next.getText().toString());
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals("Bitti", next.getText().toString());
        next.performClick();

        // Done is logged as not skipped, with page -1.
        assertCompleted(nux, false, -1);
    }

    @Test
    public void skipOnAnotherPageCompletesAndOpensMainScreen() {
        NuxActivity nux = Robolectric.buildActivity(NuxActivity.class).setup().get();
        nux.findViewById(R.id.nux_next).performClick();
        nux.findViewById(R.id.nux_next).performClick();
        // Two clicks on Next reach page 2, so Skip logs page 2 with is_skipped true.
        nux.findViewById(R.id.nux_skip).performClick();

        assertCompleted(nux, true, 2);
    }

    @Test
    public void fromHelpItOnlyCloses() {
        // A stored completed flag is the state in which onboarding was reached from help.
        PreferenceStore.saveBoolean("nux_completed", true);
        NuxActivity nux = Robolectric.buildActivity(NuxActivity.class).setup().get();
        nux.findViewById(R.id.nux_skip).performClick();

        assertTrue(nux.isFinishing());
        // Nothing is started; the activity just finishes.
        assertEquals(null, shadowOf(nux).getNextStartedActivity());
    }

    private static void assertCompleted(NuxActivity nux, boolean skipped, int page) {
        assertTrue(PreferenceStore.getBoolean("nux_completed", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(nux).getNextStartedActivity().getComponent().getClassName());
        assertTrue(nux.isFinishing());
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(nux).getLoggedEvents();
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals("nux_completed", last.first);
        assertEquals(skipped, last.second.getBoolean("is_skipped"));
        assertEquals(page, last.second.getInt("page_number"));
    }
}
