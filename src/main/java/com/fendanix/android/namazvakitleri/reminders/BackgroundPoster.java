/*
 * Runs posted Runnables one at a time, in posting order, on a single background thread started
 * when the class loads.
 */
package com.fendanix.android.namazvakitleri.reminders;

import android.os.Handler;
import android.os.HandlerThread;

final class BackgroundPoster {
  private static final HandlerThread thread = new HandlerThread("AsyncHandler");
  private static final Handler handler;

  static {
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  public static void post(Runnable runnable) {
    handler.post(runnable);
  }
}
