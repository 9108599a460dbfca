/*
 * Checks how NvReminder.calculateReminderTime turns a map of daily prayer times, keyed by ISO
 * date, into an epoch-millisecond alert time. The cases are repeat days, a positive delta past
 * midnight, a one-off whose time has passed, and an empty map. Each test fills the map through put
 * and compares the result with millis, which reads a local date and time in the system zone.
 */
package com.fendanix.android.namazvakitleri.entity.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NvReminderTest {
    private final LocalDate today = LocalDate.now();
    private final Map<String, NvPrayerTimes> times = new HashMap<>();

    /**
     * The six times are hhmm integers. The first test expects 12:45 from 1300 with a delta of -15,
     * which shows that OGLE is the third slot.
     */
    private void put(LocalDate date, int... six) {
        times.put(date.toString(), new NvPrayerTimes(1, date.toString(), "", six));
    }

    private static long millis(LocalDate date, int hour, int minute) {
        return LocalDateTime.of(date, java.time.LocalTime.of(hour, minute)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void repeatDaysAreMondayFirst() {
        // Nine days are filled so that every weekday, including the one two days ahead, has times.
        // Only the target's weekday is marked, so the reminder must fall on that day at 13:00 - 15
        // min = 12:45.
        for (int i = 0; i < 9; i++) put(today.plusDays(i), 500, 630, 1300, 1600, 1900, 2030);
        LocalDate target = today.plusDays(2);
        boolean[] days = new boolean[7];
        days[target.getDayOfWeek().getValue() - 1] = true; // Monday is 1 in java.time
        NvReminder reminder = new NvReminder(1).setTime(NvTime.OGLE).setDelta(-15).setDaysToRepeat(days);
        assertEquals(millis(target, 12, 45), reminder.calculateReminderTime(times));
    }

    @Test
    public void deltaCrossesMidnight() {
        // Yatsi at 23:30 plus 45 minutes gives 00:15 on the next day, even though the map holds
        // only today's times.
        put(today, 500, 630, 1300, 1600, 1900, 2330);
        NvReminder reminder = new NvReminder(1).setTime(NvTime.YATSI).setDelta(45).setShouldRepeat(false);
        assertEquals(millis(today.plusDays(1), 0, 15), reminder.calculateReminderTime(times));
    }

    @Test
    public void oneOffAlreadyPassedTodayFallsToTomorrow() {
        // Imsak at 0 means 00:00 today, which has already passed. The one-off therefore moves to
        // tomorrow's imsak of 5, that is 00:05.
        put(today, 0, 630, 1300, 1600, 1900, 2030);
        put(today.plusDays(1), 5, 630, 1300, 1600, 1900, 2030);
        NvReminder reminder = new NvReminder(1).setTime(NvTime.IMSAK).setShouldRepeat(false);
        assertEquals(millis(today.plusDays(1), 0, 5), reminder.calculateReminderTime(times));
    }

    @Test
    public void noTimesGivesZero() {
        // With no times for any date, both a repeating and a one-off reminder give 0.
        assertEquals(0, new NvReminder(1).calculateReminderTime(times));
        assertEquals(0, new NvReminder(1).setShouldRepeat(false).calculateReminderTime(times));
    }
}
