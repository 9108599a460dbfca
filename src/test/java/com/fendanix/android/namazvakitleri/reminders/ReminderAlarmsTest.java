/*
 * Checks how ReminderAlarms picks and sets the alarm from the stored reminders and prayer times.
 * setUp stores nine days of times for city 5041, starting today, with öğle at 1300. It also stores
 * three reminders before öğle, at 30, 60 and 90 minutes, and the 90-minute one is disabled. The
 * first test expects the earliest enabled reminder to be set as an alarm clock. The second walks
 * through each state that must leave no alarm at all.
 */
package com.fendanix.android.namazvakitleri.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.entity.model.NvTime;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;
import com.fendanix.android.namazvakitleri.r.ReminderStore;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        LocalDate today = LocalDate.now();
        ImmutableList.Builder<NvPrayerTimes> days = ImmutableList.builder();
        // Nine days from today leave a following day available whenever today's reminder times
        // have already passed.
        for (int i = 0; i < 9; i++) {
            days.add(new NvPrayerTimes(5041, today.plusDays(i).toString(), "", new int[]{400, 600, 1300, 1600, 1900, 2100}));
        }
        PrayerTimesStore.storeTimes(5041, days.build());
        // Öğle at 13:00 puts reminder 2 at 12:00 and reminder 1 at 12:30 on the same day, so
        // reminder 2 comes first; reminder 3 at 11:30 would be earlier but is disabled.
        ReminderStore.replaceAll(ImmutableList.of(
                new NvReminder(1).setTime(NvTime.OGLE).setDelta(-30),
                new NvReminder(2).setTime(NvTime.OGLE).setDelta(-60),
                new NvReminder(3).setTime(NvTime.OGLE).setDelta(-90).setEnabled(false)));
    }

    @Test
    public void earliestEnabledReminderIsSetAsAlarmClock() {
        ReminderAlarms.unmuteReminders(context);
        // The expected time is computed by the model itself from the same stored days, so the test
        // does not depend on the time of day it runs.
        long expected = new NvReminder(2).setTime(NvTime.OGLE).setDelta(-60)
                .calculateReminderTime(PrayerTimesStore.getAllTimes(5041));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(expected, alarm.getTriggerAtMs());
        assertEquals(expected, alarm.getAlarmClockInfo().getTriggerTime());
        // The reminder id travels in the PendingIntent's saved intent and is read back through
        // getAlarmFromIntent.
        assertEquals(2, ReminderAlarms.getAlarmFromIntent(shadowOf(alarm.operation).getSavedIntent()).getAlarmId());
    }

    @Test
    public void mutedDeprecatedOrNothingToFireCancels() {
        ReminderAlarms.setNextAlarm(context); // muted until unmuted once
        assertNull(alarms.peekNextScheduledAlarm());

        ReminderAlarms.unmuteReminders(context);
        // Muting after unmuting cancels the alarm that unmuting had just set.
        ReminderAlarms.muteReminders(context);
        assertNull(alarms.peekNextScheduledAlarm());

        ReminderAlarms.unmuteReminders(context);
        // With the remote-config threshold at 354, setNextAlarm sets nothing even though reminders
        // are unmuted.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(ImmutableMap.of("deprecate_versions_before", 354));
        ReminderAlarms.setNextAlarm(context);
        assertNull(alarms.peekNextScheduledAlarm());

        // The threshold drops to 353 before the last check, which then turns on the store holding
        // only a single disabled reminder.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(ImmutableMap.of("deprecate_versions_before", 353));
        ReminderAlarms.setNextAlarm(context);
        ReminderStore.replaceAll(ImmutableList.of(new NvReminder(3).setEnabled(false)));
        ReminderAlarms.setNextAlarm(context);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
