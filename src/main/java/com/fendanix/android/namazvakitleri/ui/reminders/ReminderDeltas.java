/*
 * Holds the fixed list of reminder offsets in minutes and converts between list index, offset
 * value and display label. The label at index i belongs to the offset getDeltaAt(i).
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import android.content.Context;

import com.fendanix.android.namazvakitleri.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReminderDeltas {
  /**
   * binarySearch in indexOfDelta needs this array to stay sorted ascending.
   */
  private static int[] deltaMinutes = new int[] {-60, -45, -30, -15, 0, 15, 30, 45};

  public static List<CharSequence> getDeltaLabels(Context context) {
    final List<CharSequence> ret = new ArrayList<>();
    for (int minutes : deltaMinutes) {
      ret.add(context.getString(R.string.reminder_delta_string_signed, minutes));
    }
    return ret;
  }

  public static int indexOfDelta(int delta) {
    final int index = Arrays.binarySearch(deltaMinutes, delta);
    // An offset not in the list maps to index 0, which is -60. For example, indexOfDelta(15) gives
    // 5 and indexOfDelta(10) gives 0.
    return index < 0 ? 0 : index;
  }

  public static int getDeltaAt(int idx) {
    // An index outside 0–7 throws ArrayIndexOutOfBoundsException.
    return deltaMinutes[idx];
  }
}
