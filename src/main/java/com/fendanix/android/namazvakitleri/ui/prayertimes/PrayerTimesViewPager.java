package com.fendanix.android.namazvakitleri.ui.prayertimes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.ImmutableMap;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;

public class PrayerTimesViewPager extends ViewPager {

    private PrayerTimesPagerAdapter adapter;

    public PrayerTimesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        adapter = new PrayerTimesPagerAdapter(context);
        setAdapter(adapter);
    }


    // Returns true if we are not viewing the "today" pager item
    public boolean isScrolledAwayFromToday() {
        // False while there are no days, so an empty pager never counts as scrolled away.
        return adapter.getCount() != 0 && getCurrentItem() != adapter.getTodayPosition();
    }


    // Scroll to the day for "today"
    public void scrollToToday() {
        setCurrentItem(adapter.getTodayPosition());
    }


    // Expand the viewpager so it accomodates the tallest child view
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets the pager add its pages first: pages added while it measures trigger no new layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxChildHeight = 0;
        for(int i = 0; i < getChildCount(); i++){
            View child = getChildAt(i);
            // Children are measured with unbounded height so each reports its natural height; the
            // pager then takes the tallest as its exact height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if(h > maxChildHeight) {
                maxChildHeight = h;
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
    }

    public void setPrayerTimes(ImmutableMap<String, NvPrayerTimes> prayerTimes) {
        adapter.updateData(prayerTimes);
        // After new data the pager jumps to today, discarding the user's current page.
        adapter.notifyDataSetChanged();
        scrollToToday();
    }
}
