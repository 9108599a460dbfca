/*
 * Handles one fired reminder alarm in the background and keeps the alarm chain going. onReceive
 * reads the Alarm from the intent and holds the broadcast open with goAsync. The posted task then
 * looks up a copy of the reminder, plays sound, vibrates and notifies as the reminder asks, and
 * turns off a one-time reminder. It always asks ReminderAlarms for the next alarm before finishing
 * the broadcast. The static MediaPlayer is shared across alarms, so a new sound releases the one
 * before it.
 */
package com.fendanix.android.namazvakitleri.reminders;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.r.ReminderStore;

import org.apache.commons.lang3.StringUtils;

/**
 * Receives the reminder alarm that ReminderAlarms sets: plays the reminder's sound unless it is
 * silent, vibrates when it asks to, posts a notification with its label, then sets the next alarm.
 * The work runs on the BackgroundPoster thread.
 */
public class ReminderAlarmReceiver extends BroadcastReceiver {
  private static final String CHANNEL_ID = "reminders";
  /**
   * Timings alternate off and on in milliseconds: no delay, then three 600 ms pulses with 400 ms
   * gaps. The -1 passed below means the pattern plays once.
   */
  private static final long[] VIBRATION_PATTERN = new long[] {0, 600, 400, 600, 400, 600};

  // Held here so the player is not collected while it plays.
  private static MediaPlayer player;

  @Override
  public void onReceive(Context context, Intent intent) {
    final Alarm alarm = ReminderAlarms.getAlarmFromIntent(intent);
    if (alarm == null) {
      CrashLogger.logWarning("Reminder alarm without its extras");
      // This return comes before goAsync, so this broadcast sets no next alarm.
      return;
    }

    // The application context is kept because the receiver's own context is not valid after
    // onReceive returns.
    final Context appContext = context.getApplicationContext();
    // finish sits in the finally block, so the broadcast is closed even when a step throws;
    // without it the broadcast would stay pending until the system gives up on it.
    final PendingResult result = goAsync();
    BackgroundPoster.post(() -> {
      try {
        // A reminder deleted after its alarm was set gives null, and the next alarm is still set
        // below.
        NvReminder reminder = ReminderStore.getReminderCopy(alarm.getAlarmId());
        if (reminder != null) {
          CrashLogger.logInfo("Reminder alarm: " + reminder);
          if (!reminder.isSilent()) {
            playSound(appContext, reminder);
          }
          if (reminder.shouldVibrate()) {
            vibrate(appContext);
          }
          notify(appContext, reminder, alarm);
          // A one-time reminder has now been used up.
          if (!reminder.shouldRepeat()) {
            ReminderStore.disableReminder(reminder);
          }
        }
        ReminderAlarms.setNextAlarm(appContext);
      } finally {
        result.finish();
      }
    });
  }

  private static void playSound(Context context, NvReminder reminder) {
    try {
      if (player != null) {
        player.release();
      }
      player = new MediaPlayer();
      player.setAudioAttributes(new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_ALARM)
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .build());
      player.setDataSource(context, EzanSounds.resolveUri(reminder.getAlertUri()));
      player.setOnCompletionListener(MediaPlayer::release);
      // prepare blocks until the source is ready, which suits the posted task rather than the main
      // thread.
      player.prepare();
      player.start();
    } catch (Exception e) {
      // A sound failure is only logged; vibration and the notification still follow.
      CrashLogger.logError("Can't play the reminder sound", e);
    }
  }

  private static void vibrate(Context context) {
    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    if (vibrator == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      vibrator.vibrate(VibrationEffect.createWaveform(VIBRATION_PATTERN, -1));
    } else {
      vibrator.vibrate(VIBRATION_PATTERN, -1);
    }
  }

  private static void notify(Context context, NvReminder reminder, Alarm alarm) {
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
          context.getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_HIGH);
      // The receiver plays the sound and vibrates itself.
      channel.setSound(null, null);
      channel.enableVibration(false);
      // Creating a channel that already exists changes only its name and description, so calling
      // this on every alarm keeps the user's channel settings.
      manager.createNotificationChannel(channel);
    }

    // Without a label, the title is the prayer name at the ordinal of the reminder's time, so the
    // prayer_time_names array must follow the enum's order.
    String title = StringUtils.isEmpty(reminder.getLabel())
        ? context.getResources().getStringArray(R.array.prayer_time_names)[reminder.getTime().ordinal()]
        : reminder.getLabel();
    // Using the reminder id as the notification id makes a later firing of the same reminder
    // replace its earlier notification.
    manager.notify(reminder.getId(), new NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_reminder_notification)
        .setContentTitle(title)
        .setWhen(alarm.getTimeMillis())
        .setShowWhen(true)
        .setCategory(NotificationCompat.CATEGORY_ALARM)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)
        .build());
  }
}
