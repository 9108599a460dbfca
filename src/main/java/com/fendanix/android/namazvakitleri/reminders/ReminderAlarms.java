/*
 * Keeps at most one system alarm clock set, for the earliest upcoming enabled reminder of the
 * selected city. setNextAlarm works out that reminder from stored prayer times and schedules it,
 * or cancels the alarm when reminders are muted, the build is marked deprecated or nothing is due.
 * The alarm fires an ALARM_ALERT broadcast to this package whose extras carry the reminder id and
 * time, written by putAlarmOnIntent and read back by getAlarmFromIntent.
 */
package com.fendanix.android.namazvakitleri.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.common.collect.ImmutableMap;
import com.fendanix.android.namazvakitleri.AnalyticsEvents;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.fendanix.android.namazvakitleri.r.ReminderStore;

public class ReminderAlarms {
  public static void scheduleAlarm(Context context, Alarm alarm) {
    CrashLogger.logInfo("setAlarm()");

  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    CrashLogger.logInfo("setAlarm nvReminderId: " + alarm.getAlarmId() + " atTime: " + alarm.getTimeMillis());

    // Request code 1000 with the same action and package is shared with cancelAlarm; PendingIntent
    // matching ignores extras and FLAG_UPDATE_CURRENT replaces them, so each call overwrites the
    // single alarm instead of adding one.
    final PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(
        context,
        1000,
      putAlarmOnIntent(new Intent("com.example.android.namazvakitleri.ALARM_ALERT")
                .setPackage(context.getPackageName()), alarm),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    if (alarmManager != null) {
      // The same PendingIntent serves as the show intent in the alarm-clock info and as the
      // operation fired at the alarm time.
      alarmManager.setAlarmClock(
          new AlarmManager.AlarmClockInfo(alarm.getTimeMillis(), alarmPendingIntent),
          alarmPendingIntent);
    }
  }

  public static boolean areRemindersMuted() {
    // Defaults to true, so reminders stay muted until unmuteReminders is called once.
    return PreferenceStore.getBoolean("are_reminders_muted", true);
  }

  public static void setNextAlarm(Context context) {
    // Muted or deprecated builds cancel the alarm so no earlier-scheduled one is left to fire.
    if (areRemindersMuted()) {
      cancelAlarm(context);
      return;
    }

    // 353 is this build's version code; remote config may mark it as deprecated
    if (353L < RemoteConfigHelper.getDeprecateVersionsBefore()) {
      cancelAlarm(context);
      return;
    }

    CrashLogger.logInfo("setNextAlarm()");

    Alarm nextAlarm = calculateNextAlarm();
    if (nextAlarm == null) {
      cancelAlarm(context);
    } else {
      scheduleAlarm(context, nextAlarm);
    }
  }

  public static void unmuteReminders(Context context) {
    PreferenceStore.saveBoolean("are_reminders_muted", false);
    AnalyticsEvents.logReminderMasterSwitchChanged(false);
    setNextAlarm(context);
  }

  public static void muteReminders(Context context) {
    PreferenceStore.saveBoolean("are_reminders_muted", true);
    AnalyticsEvents.logReminderMasterSwitchChanged(true);
    cancelAlarm(context);
  }

  private static void cancelAlarm(Context context) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancelling without a
    // set alarm does nothing.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
        context,
        1000,
        new Intent("com.example.android.namazvakitleri.ALARM_ALERT").setPackage(context.getPackageName()),
        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

    if (alarmManager != null && pendingIntent != null) {
      alarmManager.cancel(pendingIntent);
    }
  }

  private static Alarm calculateNextAlarm() {
    ImmutableMap<String, NvPrayerTimes> prayerTimesByDate = PrayerTimesStore.getAllTimes(
        CityStore.getSelectedCity().city_id);

    if (prayerTimesByDate == null) {
      CrashLogger.logWarning("calculateNextAlarm(), PrayerTimes is null");
      return null;
    }

    // -1 marks that no reminder has been picked yet.
    int nvReminderId = -1;
    long nextAlarmTime = 0;

    for (NvReminder nvReminder : ReminderStore.getReminders()) {
      if (!nvReminder.isEnabled()) {
        continue;
      }

      long fireTime = nvReminder.calculateReminderTime(prayerTimesByDate);

      // A fire time of 0 is skipped, and ties keep the earlier reminder in list order; e.g. fire
      // times 900, 600, 600 pick the second reminder.
      if (fireTime == 0 || (nvReminderId != -1 && fireTime >= nextAlarmTime)) {
        continue;
      }

      nvReminderId = nvReminder.getId();
      nextAlarmTime = fireTime;
    }

    if (nvReminderId == -1) {
      CrashLogger.logWarning("calculateNextAlarm(), There is no alarm to set");
      return null;
    } else {
      CrashLogger.logInfo("calculateNextAlarm(), Next alarm: " + nvReminderId);
      return new Alarm(nvReminderId, nextAlarmTime);
    }
  }

  static Alarm getAlarmFromIntent(Intent intent) {
    try {
      // Both extras must be present, otherwise no alarm is returned.
      if (!intent.hasExtra("alarm_reminder_id") || !intent.hasExtra("alarm_time")) {
        return null;
      }

      return new Alarm(
          intent.getIntExtra("alarm_reminder_id", Integer.MIN_VALUE),
          intent.getLongExtra("alarm_time", Long.MIN_VALUE));
    } catch (Exception e) {
      CrashLogger.logError("Get Alarm Intent caused exception!", e);
      return null;
    }
  }

  static Intent putAlarmOnIntent(Intent intent, Alarm alarm) {
    try {
      // These extra keys are the ones getAlarmFromIntent reads back.
      return intent
          .putExtra("alarm_reminder_id", alarm.getAlarmId())
          .putExtra("alarm_time", alarm.getTimeMillis());
    } catch (Exception e) {
      CrashLogger.logError("Set Alarm on Intent caused exception!", e);
      return null;
    }
  }

}
