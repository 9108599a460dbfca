/*
 * Drives the reminder alarm end to end under Robolectric. Each test stores reminders and unmutes
 * them so ReminderAlarms schedules an alarm, then fires that alarm into the manifest receiver. It
 * then checks the posted notification, the MediaPlayer and Vibrator shadows, the stored reminder
 * and the next scheduled alarm. setUp stores a week of prayer times first, because reminder times
 * are computed from those stored days. The receiver's work ends on BackgroundPoster, so every
 * check waits for that work before asserting.
 */
package com.fendanix.android.namazvakitleri.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.entity.model.NvTime;
import com.fendanix.android.namazvakitleri.r.ReminderStore;
import com.google.common.collect.ImmutableList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmReceiverTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Filled by the create listener in setUp with the shadow of every MediaPlayer the code under
   * test builds, so a test can count players and read each one's data source and state.
   */
  private final List<ShadowMediaPlayer> players = new ArrayList<>();
  private ShadowAlarmManager alarms;
  private NotificationManager notifications;

  @Before
  public void setUp() {
    ReminderTestTimes.storeWeek();
    alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Every media source reports a 60000 ms duration and no preparation delay, so a created player
    // can be prepared and reach STARTED without real audio.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
  }

  /** Fires the scheduled alarm through the manifest receiver and waits for its work. */
  private void fireNextAlarm() throws InterruptedException {
    ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
    assertNotNull(next);
    alarms.fireAlarm(next);
    // Runs the broadcast delivery that the fired alarm queued on the main looper, which starts the
    // receiver.
    shadowOf(Looper.getMainLooper()).idle();
    CountDownLatch done = new CountDownLatch(1);
    // The latch counts down only when BackgroundPoster reaches this task, and the wait treats that
    // as the receiver's earlier posted work being done; after 10 seconds the assertTrue fails.
    BackgroundPoster.post(done::countDown);
    assertTrue(done.await(10, TimeUnit.SECONDS));
    // A second idle runs anything the background work posted back to the main thread, such as
    // starting playback.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void alarmPlaysTheEzanVibratesNotifiesAndSetsTheNextAlarm() throws Exception {
    Uri ezan = Uri.parse("nv://ezan/fatihkocasegah");
    ReminderStore.replaceAll(ImmutableList.of(new NvReminder(1).setTime(NvTime.AKSAM).setDelta(-15)
        .setLabel("Akşama az kaldı").setShouldVibrate(true).setAlertUri(ezan)));
    ReminderAlarms.unmuteReminders(context);

    fireNextAlarm();

    Notification notification = shadowOf(notifications).getNotification(1);
    assertEquals("Akşama az kaldı", notification.extras.getString(Notification.EXTRA_TITLE));
    // The channel itself has no sound, so the alert is heard only through the MediaPlayer checked
    // next.
    assertNull(notifications.getNotificationChannel(notification.getChannelId()).getSound());
    assertEquals(1, players.size());
    // The player's source is the reminder's ezan URI after EzanSounds.resolveUri, not the stored
    // form of the URI.
    assertEquals(DataSource.toDataSource(context, EzanSounds.resolveUri(ezan)), players.get(0).getDataSource());
    assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    // a repeating reminder stays on and its next time is set
    assertTrue(ReminderStore.getReminderCopy(1).isEnabled());
    assertNotNull(alarms.peekNextScheduledAlarm());
  }

  @Test
  public void silentOneOffReminderIsNamedByItsPrayerTimeAndThenTurnedOff() throws Exception {
    // No label, no alert URI and no vibration are set, and repeat is off, so this is the plainest
    // one-off reminder.
    ReminderStore.replaceAll(ImmutableList.of(new NvReminder(1).setTime(NvTime.IKINDI).setShouldRepeat(false)));
    ReminderAlarms.unmuteReminders(context);

    fireNextAlarm();

    // With no label set, the title falls back to the prayer time's name.
    assertEquals("İkindi", shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    assertTrue(players.isEmpty());
    assertFalse(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    // A one-off reminder is turned off after firing, and since it is the only reminder, no alarm
    // remains scheduled.
    assertFalse(ReminderStore.getReminderCopy(1).isEnabled());
    assertNull(alarms.peekNextScheduledAlarm());
  }

  @Test
  public void intentWithoutTheExtrasDoesNothing() throws Exception {
    ReminderAlarms.unmuteReminders(context);
    // Alarm count before the broadcast, so the last check can show that the receiver scheduled
    // nothing new.
    int scheduled = alarms.getScheduledAlarms().size();

    // Sent directly, not through the scheduled alarm, so the intent lacks the reminder extras that
    // the alarm's PendingIntent carries.
    context.sendBroadcast(new Intent("com.example.android.namazvakitleri.ALARM_ALERT").setPackage(context.getPackageName()));
    shadowOf(Looper.getMainLooper()).idle();
    CountDownLatch done = new CountDownLatch(1);
    BackgroundPoster.post(done::countDown);
    assertTrue(done.await(10, TimeUnit.SECONDS));

    assertEquals(0, shadowOf(notifications).size());
    assertTrue(players.isEmpty());
    assertEquals(scheduled, alarms.getScheduledAlarms().size());
  }
}
