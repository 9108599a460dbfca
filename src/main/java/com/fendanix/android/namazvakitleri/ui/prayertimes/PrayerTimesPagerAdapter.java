/*
 * Turns a map of daily prayer times into ViewPager pages, one page per day. updateData copies the
 * days into a date-sorted list and records which index matches the device's current date.
 * instantiateItem builds a PrayerTimesSingleDay for a position and adds it to the container. Only
 * today's page and the page after it receive next-prayer handling. destroyItem cancels the page's
 * countdown before removing it.
 */
package com.fendanix.android.namazvakitleri.ui.prayertimes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.google.common.collect.ImmutableMap;
import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.entity.model.NvNextPrayerTime;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrayerTimesPagerAdapter extends PagerAdapter {

  private final Context context;

  private List<NvPrayerTimes> prayerTimesList;
  /**
   * Stays 0, meaning the first day, when no entry matches today's date.
   */
  private int todayPosition = 0;

  public PrayerTimesPagerAdapter(Context context) {
    this.context = context;
  }

  /**
   * Does not call notifyDataSetChanged itself. The pager shows the new list only after the caller
   * notifies it.
   */
  public void updateData(ImmutableMap<String, NvPrayerTimes> allPrayerTimes) {
    prayerTimesList = new ArrayList<>(allPrayerTimes.values().asList());

    // Sort days, might have been something random
    Collections.sort(prayerTimesList, (lhs, rhs) -> lhs.getDate().compareTo(rhs.getDate()));

    // and find today and remember its position
    String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    todayPosition = 0;
    for (int i = 0; i < prayerTimesList.size(); i++) {
      if (prayerTimesList.get(i).getDate().equals(todayDate)) {
        todayPosition = i;
        break;
      }
    }
  }

  public int getTodayPosition() {
    return todayPosition;
  }

  @Override
  public int getCount() {
    return (prayerTimesList == null) ? 0 : prayerTimesList.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view == o;
  }

  @Override
  public int getItemPosition(Object object) {
    // Reports every page as changed, so a data-set notification rebuilds all pages. The highlight
    // and countdown are therefore recomputed after each updateData.
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    final NvPrayerTimes times = prayerTimesList.get(position);

    // Prepare page
    final PrayerTimesSingleDay pagerLayout = new PrayerTimesSingleDay(context);
    pagerLayout.setTimesAndDates(times);

    if (position == todayPosition) {
      NvPrayerTimes nextDayTimes = null;
      // Tomorrow's times are passed along when they exist. On the last day of the list, null is
      // passed instead.
      if (position + 1 < prayerTimesList.size()) {
        nextDayTimes = prayerTimesList.get(position + 1);
      }
      pagerLayout.setTimes(times, nextDayTimes);
    } else if (position == todayPosition + 1) {
      // Handle the case that no more prayer times are left and next time is tomorrow:
      // highlight the first prayer of this page
      final NvPrayerTimes nextDayTimes = position + 1 < prayerTimesList.size()
          ? prayerTimesList.get(position + 1)
          : null;
      final NvNextPrayerTime nextTime = AppUtils.computeNextPrayerTime(
          times != null ? times.getPrayerTimes() : null,
          nextDayTimes != null ? nextDayTimes.getPrayerTimes() : null);
      // Example: when today's last prayer has passed, computeNextPrayerTime returns a next time
      // that is not today. The page after today then highlights its first prayer, index 0.
      if (nextTime.isAvailable() && !nextTime.isToday()) {
        pagerLayout.highlightPrayer(0);
      }
    }

    container.addView(pagerLayout);
    return pagerLayout;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    final PrayerTimesSingleDay pt = (PrayerTimesSingleDay) object;
    // Stops the page's countdown before the view is discarded.
    pt.cancelCountdown();
    container.removeView(pt);
  }
}
