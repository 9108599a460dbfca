/*
 * Holds shared static helpers: a default city, the initial set of eleven reminders, a connectivity
 * check, date and time formatting, opening the store page, and computing the next prayer with the
 * time left until it. Several helpers reach resources and system services through
 * NamazVakitleri.getAppContext(), so that context must exist before they are called. The two
 * helpers that parse date strings log any failure through CrashLogger and then return their input
 * unchanged.
 */
package com.fendanix.android.namazvakitleri;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.entity.model.NvEzan;
import com.fendanix.android.namazvakitleri.entity.model.NvNextPrayerTime;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.entity.model.NvTime;
import com.fendanix.android.namazvakitleri.reminders.EzanSounds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * Used only for output patterns, so month names come out in Turkish whatever the device
     * language is.
     */
    private static final Locale turkishLocale = new Locale("tr");

    /**
     * Builds a new NvCity on each call. Its ids, names and both float coordinates are fixed in the
     * code.
     */
    public static NvCity createDefaultCity () {
        return new NvCity(185, "TURKIYE", 5041, "ISTANBUL", 28.97696f, 41.00527f);
    }


    /**
     * Builds reminders with ids 1 through 11. Each is tied to an NvTime, and some add a minute
     * delta ranging from -60 to 45. Reminder 2 is the only one without setEnabled(false), so it
     * keeps whatever enabled default NvReminder has.
     */
    public static ImmutableList<NvReminder> createReminders () {
        Context c = NamazVakitleri.getAppContext();
        ImmutableMap<String,NvEzan> ezans = EzanSounds.getEzansByKey();
        Uri defaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Every ezan key looked up in this method must exist in EzanSounds' map. A missing key
        // makes get return null, and the following getUri call then throws.
        Uri defaultEzan = ezans.get("ahmetsahinsegah").getUri();

        // Reminders 3 and 4 both use OGLE and have complementary seven-entry day masks: 3 is true
        // only at index 4, and 4 is true at every other index, so their schedules never share a
        // day index. The four entries that vibrate (5, 7, 9, 11) are exactly the ones using the
        // system alarm sound instead of an ezan.
        return ImmutableList.of (
            new NvReminder(1)
            .setTime(NvTime.IMSAK).setDelta(-45).
                setAlertUri(ezans.get("ismailcosarsaba").getUri()).
                setLabel(c.getString(R.string.sahur_vakti)).setEnabled(false),

            new NvReminder(2)
            .setTime(NvTime.GUNES).setDelta(-60).
                setAlertUri(ezans.get("ismailcosarsaba").getUri()).
                setLabel(c.getString(R.string.sabah_ezani)),

            new NvReminder(3)
            .setTime(NvTime.OGLE).setDelta(-15).
                setAlertUri(defaultEzan).
                setLabel(c.getString(R.string.reminder_cuma_namazi)).
                setDaysToRepeat(new boolean[]{false, false, false, false, true, false, false}).
                setEnabled(false),

            new NvReminder(4)
            .setTime(NvTime.OGLE).
                setAlertUri(defaultEzan).
                setLabel(c.getString(R.string.ogle_ezani)).
                setDaysToRepeat(new boolean[]{true, true, true, true, false, true, true}).
                setEnabled(false),

            new NvReminder(5)
            .setTime(NvTime.IKINDI).setDelta(-45).
                setAlertUri(defaultRingtone).setShouldVibrate(true).
                setLabel(c.getString(R.string.reminder_ogle_namazi)).
                setEnabled(false),

            new NvReminder(6)
            .setTime(NvTime.IKINDI).
                setAlertUri(defaultEzan).
                setLabel(c.getString(R.string.ikindi_ezani)).
                setEnabled(false),

            new NvReminder(7)
            .setTime(NvTime.AKSAM).setDelta(-60).
                setAlertUri(defaultRingtone).setShouldVibrate(true).
                setLabel(c.getString(R.string.reminder_ikindi_namazi)).
                setEnabled(false),

            new NvReminder(8)
            .setTime(NvTime.AKSAM).
                setAlertUri(defaultEzan).
                setLabel(c.getString(R.string.aksam_ezani)).
                setEnabled(false),

            new NvReminder(9)
            .setTime(NvTime.YATSI).setDelta(-30).
                setAlertUri(defaultRingtone).setShouldVibrate(true).
                setLabel(c.getString(R.string.reminder_aksam_namazi)).
                setEnabled(false),

            new NvReminder(10)
            .setTime(NvTime.YATSI).
                setAlertUri(defaultEzan).
                setLabel(c.getString(R.string.yatsi_ezani)).
                setEnabled(false),

            new NvReminder(11)
            .setTime(NvTime.YATSI).setDelta(45).
                setAlertUri(defaultRingtone).setShouldVibrate(true).
                setLabel(c.getString(R.string.reminder_yatsi_namazi)).
                setEnabled(false)
        );
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) NamazVakitleri.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as unavailable, and so does one that exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /*Reformats a "yyyy-MM-dd" date with the given pattern in Turkish Locale.*/
    public static String formatDate(String date, String pattern) {
        // The input is parsed with a US locale so that reading the digits does not depend on the
        // device locale; only the output uses Turkish.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat output = new SimpleDateFormat(pattern, turkishLocale);
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over into the next year instead of failing. Only text that cannot be parsed at all
            // reaches the catch block.
            return output.format(input.parse(date).getTime());
        } catch (ParseException ex) {
            CrashLogger.logException(ex);
            return date;
        }
    }

    /*Formats the date to "dd MMMMMMMMMM yyyy" format in Turkish Locale. Example : 8 Ramazan 1437*/
    public static String formatHijriDate(String date) {
        String formattedDate = null;
        try {
            //dateParts = YYYY, MM, DD
            String[] dateParts = date.split("-");
            String[] months = NamazVakitleri.getAppContext().getResources().getStringArray(R.array.hijri_months);

            // Parsing the day as an int drops its leading zero, so "08" prints as 8. The month
            // part is 1-based, so "09" selects months[8]. A missing part or a month outside the
            // array's range throws and is handled by the catch block.
            formattedDate = String.format(Locale.US, "%d %s %s", Integer.parseInt(dateParts[2]), months[Integer.parseInt(dateParts[1]) - 1], dateParts[0]);
        } catch (Exception ex) {
            //If something goes wrong, formattedDate = date
            CrashLogger.logException(ex);
            formattedDate = date;
        }
        return formattedDate;

    }

    /*Formats HHmm to H:mm. Example: 1204 -> 12:04*/
    public static String formatTime(int time) {
        // Hours are not padded but minutes are: 905 becomes "9:05", and 0 becomes "0:00".
        return String.format(Locale.US, "%d:%02d", time / 100, time % 100);
    }

    public static String formatClock(Date d) {
        // Uses a 24-hour clock in the device's default time zone. The US locale keeps the digits
        // ASCII.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        return format.format(d);
    }

    public static void openAppStore(Context context) {
        try {
            // Tries the store app's market scheme first. When no activity can handle it, it falls
            // back to opening the web page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fendanix.android.namazvakitleri")));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.fendanix.android.namazvakitleri")));
        }
    }

    /**
     * prayerTimes must hold at least six HHmm values in ascending order. From tomorrowTimes, only
     * the first entry is read. The result gives the index of the next prayer, the milliseconds
     * left until it, and whether it falls today.
     */
    public static NvNextPrayerTime computeNextPrayerTime(int[] prayerTimes, int[] tomorrowTimes) {
        Calendar now = Calendar.getInstance();

        long nowHours = now.get(Calendar.HOUR_OF_DAY);
        long nowMins = now.get(Calendar.MINUTE);
        long nowSecs = now.get(Calendar.SECOND);

        // Seconds are left out of this value, so at 15:30:10 a time of 1530 no longer counts as
        // upcoming, and the next entry is chosen.
        long nowHHmm = nowHours * 100 + nowMins;

        // Get the next prayer, return -1 if it will be tomorrow's imsak
        int nextPrayer = -1;
        // Picks the first time that is strictly later than now. At 13:20:30 with {430, 600, 1215,
        // 1530, 1810, 1930}, index 3 (1530) is chosen.
        for (int i = 0; i < 6; ++i) {
            if (nowHHmm < prayerTimes[i]) {
                nextPrayer = i;
                break;
            }
        }

        long timeLeftInMillis;
        boolean isToday = true;
        if (nextPrayer == -1) {
            // It will be tomorrow's imsak
            if (tomorrowTimes != null) {
                // Adds the milliseconds left until midnight, assuming a 24-hour day, to tomorrow's
                // first time. At 23:00:00 with 431 tomorrow, this gives 3,600,000 + 16,260,000 =
                // 19,860,000 ms.
                long todayRemainingMillis = (24L * 3600L * 1000L) - (nowHours * 3600L * 1000L + nowMins * 60L * 1000L + nowSecs * 1000L);

                long tomorrowImsakHour = tomorrowTimes[0] / 100;
                long tomorrowImsakMins = tomorrowTimes[0] % 100;
                long tomorrowImsakMillis = tomorrowImsakHour * 3600L * 1000L + tomorrowImsakMins * 60L * 1000L;

                timeLeftInMillis = todayRemainingMillis + tomorrowImsakMillis;
                nextPrayer = 0;
                isToday = false;
            } else {
                // Without tomorrow's times, the result keeps index -1, -1 ms and isToday true.
                timeLeftInMillis = -1L;
            }
        } else {
            // It is today's one of the prayer times.
            long nextPrayerHour = prayerTimes[nextPrayer] / 100;
            long nextPrayerMins = prayerTimes[nextPrayer] % 100;

            // Continuing the 13:20:30 example: 55,800,000 - 48,030,000 = 7,770,000 ms, which is 2
            // h 9 min 30 s.
            timeLeftInMillis = (nextPrayerHour * 3600L * 1000L + nextPrayerMins * 60L * 1000L)
                    - (nowHours * 3600L * 1000L + nowMins * 60L * 1000L + nowSecs * 1000L);
        }
        return new NvNextPrayerTime(nextPrayer, timeLeftInMillis, isToday);
    }
}
