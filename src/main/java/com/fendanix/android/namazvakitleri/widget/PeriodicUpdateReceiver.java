/*
 * Keeps widgets fresh each minute. schedulePeriodicUpdate starts NvWidgetService at once and sets
 * a repeating AlarmManager broadcast to this receiver. Each matching broadcast starts the service
 * again, and cancelPeriodicUpdate cancels the alarm.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PeriodicUpdateReceiver extends BroadcastReceiver {

    public static final String INTENT_ACTION_PERIODIC_UPDATE = "com.fendanix.android.namazvakitleri.action.PERIODIC_UPDATE";

    public static void cancelPeriodicUpdate(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(createPendingIntent(context, true));
    }

    public static Intent createServiceIntent(Context context) {
        return new Intent(context, NvWidgetService.class);
    }

    /**
     * 0x10000000 is PendingIntent.FLAG_CANCEL_CURRENT and 0x8000000 is FLAG_UPDATE_CURRENT.
     * Request code 0 and the fixed action make every call address the same PendingIntent.
     */
    private static PendingIntent createPendingIntent(Context context, boolean cancelCurrent) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, PeriodicUpdateReceiver.class).setAction(INTENT_ACTION_PERIODIC_UPDATE), cancelCurrent ? 0x10000000 : 0x8000000);
    }

    public static void schedulePeriodicUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Refreshes widgets at once rather than waiting up to a minute for the first alarm.
        context.startService(createServiceIntent(context));
        PendingIntent pendingIntent = createPendingIntent(context, false);
        // Clears any alarm already set for this PendingIntent before the new schedule.
        alarmManager.cancel(pendingIntent);
        // first update one second after the next full minute, then every minute
        long now = System.currentTimeMillis();
        // With now at 125300 ms, 125300 % 60000 is 5300, and 125300 + 54700 + 1000 gives 181000.
        // AlarmManager.RTC does not wake a sleeping device, so missed ticks fire after wake-up.
        alarmManager.setRepeating(AlarmManager.RTC, now + 1000L + (60000L - now % 60000L), 60000L, pendingIntent);
    }

    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // Ignores any other action that reaches this receiver.
        if (!INTENT_ACTION_PERIODIC_UPDATE.equals(intent.getAction())) return;
        context.startService(createServiceIntent(context));
    }
}
