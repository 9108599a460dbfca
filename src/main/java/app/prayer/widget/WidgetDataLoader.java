/*
 * Turns the selected city and its stored prayer days into the WidgetData that the widget renderers
 * draw. It converts each stored day into a DaySchedule and names the location by the city's
 * country and city names.
 */
package app.prayer.widget;

import android.content.Context;

import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;
import com.fendanix.android.namazvakitleri.widget.DaySchedule;
import com.fendanix.android.namazvakitleri.widget.NvLocation;
import com.fendanix.android.namazvakitleri.widget.WidgetData;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the widget data from the program's own stores: the selected city and its stored days.
 */
public class WidgetDataLoader {
    public static final WidgetDataLoader instance = new WidgetDataLoader();

    public WidgetData load(Context context) {
        NvCity city = CityStore.getSelectedCity();
        List<DaySchedule> days = new ArrayList<>();
        // When getAllTimes returns null, the day list stays empty rather than failing.
        Map<String, NvPrayerTimes> times = PrayerTimesStore.getAllTimes(city.city_id);
        if (times != null) {
            for (NvPrayerTimes day : times.values()) {
                // Ints.asList wraps the int array as a List of Integer. Days keep the map's
                // iteration order, and todaysSchedule and tomorrowsSchedule in WidgetUtils find a
                // day by its date string rather than by its position.
                days.add(new DaySchedule(day.getDate(), day.gethDate(), Ints.asList(day.getPrayerTimes())));
            }
        }
        // The app's texts and dates are Turkish. This program has no qibla compass link nor a
        // paywall, and Pro is not sold here.
        return new WidgetData(days, new NvLocation(city.country_name, null, city.city_name), "tr",
                String.format("%s://", context.getPackageName()), null, false, null);
    }
}
