/*
 * Supplies the pager with one fragment per class in pageClasses. The array order is the page
 * order, and its length is the page count. getItem builds each page by reflection through its
 * public no-argument constructor, which sets the page's resources.
 */
package com.fendanix.android.namazvakitleri.screens.nux;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fendanix.android.namazvakitleri.CrashLogger;

public class NuxPagerAdapter extends FragmentPagerAdapter {

    public NuxPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pageClasses.length;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // The position indexes straight into pageClasses, so it must fall in 0..getCount()-1.
            return (Fragment) pageClasses[position].newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // When instantiation fails, the exception is logged and null is returned in place of a
            // page.
            CrashLogger.logException(e);
        }
        return null;
    }

    private static Class[] pageClasses = {
            NuxPrayerTimesPage.class,
            NuxLocationSettingsPage.class,
            NuxRemindersPage.class,
            NuxReminderEditPage.class,
            NuxSpecialDatesPage.class,
            NuxCompassPage.class,
            NuxWidgetsPage.class,
    };
}
