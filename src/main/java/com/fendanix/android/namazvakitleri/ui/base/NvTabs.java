/*
 * Builds a five-tab bar from the nv_tabs layout and tracks which tab is current. Each tab view
 * carries its Tab as a tag, so the one click handler routes to selectTab. selectTab moves
 * background level 1 to the new tab and level 0 to the old one. An optional listener hears
 * selections and reselections.
 */
package com.fendanix.android.namazvakitleri.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Optional;
import com.fendanix.android.namazvakitleri.R;

import java.util.HashMap;
import java.util.Map;

public class NvTabs extends LinearLayout implements View.OnClickListener {

    private Optional<NvTabsListener> listener = Optional.absent();

    public NvTabs(Context context) {
        this(context, null);
    }

    public NvTabs(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.nv_tabs, this);

        tabViews.put(Tab.PRAYER_TIMES, findViewById(R.id.tabPrayerTimes));
        tabViews.put(Tab.REMINDERS, findViewById(R.id.tabReminders));
        tabViews.put(Tab.SPECIAL_DATES, findViewById(R.id.tabSpecialDates));
        tabViews.put(Tab.COMPASS, findViewById(R.id.tabCompass));
        tabViews.put(Tab.SETTINGS, findViewById(R.id.tabSettings));

        // A HashMap does not keep the insertion order of its entries, though every entry gets the
        // same setup.
        for (Map.Entry<Tab, View> entry : tabViews.entrySet()) {
            entry.getValue().setOnClickListener(this);
            entry.getValue().getBackground().setLevel(0);
            // The tag lets onClick recover which tab was pressed.
            entry.getValue().setTag(entry.getKey());
        }
    }

    @Override
    public void onClick(View view) {
        selectTab((Tab) view.getTag());
    }

    public Tab getCurrentTab() {
        return currentTab;
    }

    /**
     * A tab must already be selected, since currentTab starts as null.
     */
    public int getTabIndex() {
        return currentTab.ordinal();
    }

    public void setNvTabsListener(NvTabsListener listener) {
        this.listener = Optional.fromNullable(listener);
    }

    public void setTab(Tab tab) {
        selectTab(tab);
    }

    public void setTabIndex(int index) {
        // The index is an ordinal of Tab and must be between 0 and 4.
        setTab(Tab.values()[index]);
    }

    private void selectTab(Tab newTab) {
        // currentTab starts as null, so the first selection always takes this branch. A lookup of
        // null in the HashMap then returns null, which becomes absent.
        if (currentTab != newTab) {
            Optional<View> currentView = Optional.fromNullable(tabViews.get(currentTab));
            Optional<View> newView = Optional.fromNullable(tabViews.get(newTab));

            if (currentView.isPresent())
                currentView.get().getBackground().setLevel(0);
            if (newView.isPresent()) {
                newView.get().getBackground().setLevel(1);
                // currentTab changes only when the tab has a view, yet the listener below is told
                // in every case.
                currentTab = newTab;
            }

            if (listener.isPresent()) {
                listener.get().onTabSelected(newTab);
            }

        } else {
            if (listener.isPresent()) {
                listener.get().onTabReselected(newTab);
            }
        }
    }

    private Tab currentTab;
    /**
     * The initial capacity of 5 matches the five Tab values.
     */
    private HashMap<Tab, View> tabViews = new HashMap(5);

    public enum Tab {
        PRAYER_TIMES,
        REMINDERS,
        SPECIAL_DATES,
        COMPASS,
        SETTINGS

    };

    public static interface NvTabsListener {
        public void onTabSelected(Tab newTab);
        public void onTabReselected(Tab tab);
    }
}
