/*
 * Receives broadcasts for widget upkeep. The action of every intent is logged, but only the
 * periodic update action makes the WidgetController schedule the next update.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.prayer.widget.Logger;
import app.prayer.widget.WidgetController;

public class NvWidgetUpdateReceiver extends BroadcastReceiver {

    private final String logTag = "NvWidgetUpdateReceiver - ";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.printTagged(logTag, "onReceive, intent: " + (intent == null ? "null" : intent.getAction()));
        // The constant is compared first, so a null action gives false; any other action is
        // ignored.
        if (intent != null && "com.example.android.namazvakitleri.action.PERIODIC_UPDATE".equals(intent.getAction())) {
            WidgetController.getInstance(context).scheduleNextUpdate();
        }
    }
}
