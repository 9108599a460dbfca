/*
 * Robolectric tests for the home-screen widgets, run with the local clock fixed between 11:50 and
 * 12:49. setUp sets the default time zone first, then fills the static CityStore and
 * PrayerTimesStore, so every test starts from the same cities and times. place() binds a widget id
 * in the shadow AppWidgetManager and sends it the update broadcast, and text() reads back what the
 * provider drew for that id. Because the stores and the time zone are shared, setUp must finish
 * before any widget is placed or any prayer info is computed.
 */
package app.prayer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.WidgetUtilsKt;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.entity.model.NvNextPrayerTime;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProviderPro2by4SolidTimetable;
import com.fendanix.android.namazvakitleri.widget.NvWidgetUpdateReceiver;
import com.fendanix.android.namazvakitleri.widget.Widget2x2;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Times are HHMM integers: 500 is 5:00 and 1300 is 13:00. They run in the order İmsak, Güneş,
     * Öğle, İkindi, Akşam, Yatsı, the same order the widget rows are checked in.
     */
    private static final int[] TODAY = {500, 630, 1300, 1630, 1900, 2030};
    /**
     * Each time is one minute later than today's, so a result taken from tomorrow can be told
     * apart from today's; 501 (5:01) sets the bounds in the next-prayer test.
     */
    private static final int[] TOMORROW = {501, 631, 1301, 1631, 1901, 2031};

    private final Context context = RuntimeEnvironment.getApplication();
    private final NvCity ankara = new NvCity(2, "Türkiye", 506, "Ankara", 32.85f, 39.93f);
    private final NvCity izmir = new NvCity(2, "Türkiye", 507, "İzmir", 27.14f, 38.42f);
    private ShadowAppWidgetManager widgets;
    private ShadowAlarmManager alarms;
    /**
     * Starts at 1 and only goes up, so each widget placed within a test gets its own id.
     */
    private int nextWidgetId = 1;

    @Before
    public void setUp() {
        // The clock reads 11:50 to 12:49 wherever the test runs: the next prayer is Öğle (13:00).
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Worked example: at 09:30 UTC the minute is below 50, so localHour is 12, the offset is
        // +3 and local time is 12:30. At 09:55 UTC localHour is 11, the offset is +2 and local
        // time is 11:55.
        int localHour = utc.get(Calendar.MINUTE) < 50 ? 12 : 11;
        // The offset ranges from 11-23 = -12 to 12-0 = +12, and %+d always writes the sign (GMT-8,
        // GMT+3). This runs before day() is used below, so "today" is the date in the new zone.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", localHour - utc.get(Calendar.HOUR_OF_DAY))));
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Makes the shadow report that exact alarms may be scheduled, so the update-alarm test
        // sees the alarm the controller sets.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        CityStore.setCities(Arrays.asList(ankara, izmir), 1);
        CityStore.setSelectedCity(ankara);
        // Dates come from day() after the time-zone change, so day(0) and day(1) match the local
        // calendar the widget code reads.
        PrayerTimesStore.storeTimes(ankara.city_id, ImmutableList.of(
                new NvPrayerTimes(ankara.city_id, day(0), "1446-09-10", TODAY),
                new NvPrayerTimes(ankara.city_id, day(1), "1446-09-11", TOMORROW)));
        // İzmir has only today's times.
        PrayerTimesStore.storeTimes(izmir.city_id, ImmutableList.of(
                new NvPrayerTimes(izmir.city_id, day(0), "1446-09-10", TODAY)));
    }

    /**
     * Gives the local date offset days from now as yyyy-MM-dd. Calendar.add rolls over month and
     * year ends, and Locale.US keeps the digits ASCII whatever the default locale is.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** Places a widget as the launcher does: bound to the provider, then APPWIDGET_UPDATE. */
    private int place(Class<? extends AppWidgetProvider> provider) throws Exception {
        // Ids are taken from a counter, so placing a second widget never reuses an id.
        int id = nextWidgetId++;
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, provider);
        // The widget is bound before the broadcast, so the RemoteViews the provider pushes for
        // this id are kept and getViewFor can find them.
        widgets.addBoundWidget(id, info);
        // newInstance needs a public no-argument constructor. AppWidgetProvider.onReceive turns
        // ACTION_APPWIDGET_UPDATE with EXTRA_APPWIDGET_IDS into onUpdate for those ids.
        provider.newInstance().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        return id;
    }

    private String text(int widgetId, int viewId) {
        // The view comes from the last RemoteViews applied to this id. assertNotNull fails clearly
        // when the drawn layout lacks viewId.
        TextView view = widgets.getViewFor(widgetId).findViewById(viewId);
        assertNotNull(view);
        return view.getText().toString();
    }

    @Test
    public void widget2x2DrawsTheSelectedCityAndFallsBackToNoDataWithoutTomorrow() throws Exception {
        int id = place(Widget2x2.class);

        assertEquals("Ankara, Türkiye", text(id, R.id.city_name));
        assertEquals("İmsak", text(id, R.id.pt_imsak_label));
        int[] timeIds = {R.id.pt_imsak_time, R.id.pt_gunes_time, R.id.pt_ogle_time, R.id.pt_ikindi_time,
                R.id.pt_aksam_time, R.id.pt_yatsi_time};
        // Hours have no leading zero and minutes are padded, so 500 becomes "5:00" and 1300
        // becomes "13:00".
        String[] times = {"5:00", "6:30", "13:00", "16:30", "19:00", "20:30"};
        for (int i = 0; i < 6; i++) {
            assertEquals(times[i], text(id, timeIds[i]));
        }
        // Between 11:50 and 12:49 the wait for 13:00 is 11 to 70 minutes, shown as 0:11 to 1:10,
        // which is why the hour digit is 0 or 1.
        assertTrue(text(id, R.id.pt_status_text), text(id, R.id.pt_status_text).matches("Kalan süre: [01]:\\d\\d"));
        // Only the row of the next prayer (Öğle) is highlighted; Güneş has already passed.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.pt_ogle_highlight).getVisibility());
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.pt_gunes_highlight).getVisibility());

        // A city change refreshes the widgets; İzmir lacks tomorrow's times.
        CityStore.setSelectedCity(izmir);
        // refreshWidgets redraws the placed widget from the stores. İzmir has today's times but
        // not tomorrow's, and the widget is expected to show the retry message instead of times.
        WidgetController.getInstance(context).refreshWidgets();
        assertEquals(context.getString(R.string.prayertimes_retry_message), text(id, R.id.no_data_message));
    }

    @Test
    public void unpaidProWidgetShowsTheLockAndAPlaceholderCountdownButNoTimes() throws Exception {
        // Nothing in setUp records a purchase, so the pro provider draws its locked state.
        int id = place(NvAppWidgetProviderPro2by4SolidTimetable.class);

        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.widget_pro_locked).getVisibility());
        assertEquals(context.getString(R.string.widget_purchase_pro_title), text(id, R.id.pro_banner_title));
        // The countdown holds fixed placeholder text, and the times and city fields are left
        // empty.
        assertEquals("00dakika", text(id, R.id.pt_countdown));
        assertEquals("", text(id, R.id.pt_ogle_time));
        assertEquals("", text(id, R.id.city_name));
    }

    @Test
    public void nextPrayerInfoFindsTodaysNextThenTomorrowsFirstElseNone() {
        // Index 2 is 1300 in TODAY (zero-based). At most 70 minutes remain, the wait from 11:50 to
        // 13:00.
        NvNextPrayerTime today = WidgetUtilsKt.nextPrayerInfo(list(TODAY), list(TOMORROW));
        assertEquals(2, today.getNextNV());
        assertTrue(today.isAvailable() && today.isToday());
        assertTrue(today.getRemainingTimeInMillis() > 0 && today.getRemainingTimeInMillis() <= 70 * 60_000);

        // Every time here is before 11:50, so nothing is left today and the result moves to
        // tomorrow's first entry.
        int[] passed = {100, 200, 300, 400, 500, 600};
        NvNextPrayerTime tomorrow = WidgetUtilsKt.nextPrayerInfo(list(passed), list(TOMORROW));
        assertEquals(0, tomorrow.getNextNV());
        assertTrue(tomorrow.isAvailable());
        assertFalse(tomorrow.isToday());
        // Until 05:01 tomorrow: between 16h11m and 17h11m.
        long left = tomorrow.getRemainingTimeInMillis();
        // From 11:50 to 05:01 is 17h11m, and from 12:49:59 it is just over 16h11m, so the lower
        // bound is strict and the upper bound is inclusive.
        assertTrue(String.valueOf(left), left > (16 * 60 + 11) * 60_000L && left <= (17 * 60 + 11) * 60_000L);

        // With nothing left today and no tomorrow list, there is no next prayer.
        NvNextPrayerTime none = WidgetUtilsKt.nextPrayerInfo(list(passed), null);
        assertFalse(none.isAvailable());
    }

    /**
     * Ints.asList returns a fixed-size List<Integer> view backed by the array, which is the type
     * nextPrayerInfo takes.
     */
    private static List<Integer> list(int[] values) {
        return Ints.asList(values);
    }

    @Test
    public void updateAlarmIsSetForTheNextMinuteOnlyWhileAWidgetIsPlaced() throws Exception {
        WidgetController controller = WidgetController.getInstance(context);
        // No widget is placed yet, so no update alarm is set.
        controller.scheduleNextUpdate();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        long before = System.currentTimeMillis();
        place(Widget2x2.class);
        long after = System.currentTimeMillis();
        // getNextScheduledAlarm removes the alarm it returns from the shadow's list, so the empty
        // check below proves that exactly one alarm was set.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(AlarmManager.RTC, alarm.getType());
        // One second after the start of the next minute.
        assertEquals(1000, alarm.getTriggerAtMs() % 60_000);
        // The trigger is at most the next minute plus one second, which is at most now + 61 s.
        assertTrue(alarm.getTriggerAtMs() > before && alarm.getTriggerAtMs() <= after + 61_000);

        // The receiver reschedules on the periodic-update action only.
        new NvWidgetUpdateReceiver().onReceive(context, new Intent("other"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // createUpdateIntent carries the periodic-update action, so the receiver sets a fresh
        // alarm.
        new NvWidgetUpdateReceiver().onReceive(context, controller.createUpdateIntent(context));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
