/*
 * Builds the prayer times header from its own layout, with city and country labels and two icon
 * buttons. Clicks are routed by button id to two optional listeners that the owning page sets.
 * setCityAndCountry fills the labels from a city record.
 */
package com.fendanix.android.namazvakitleri.ui.prayertimes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.ui.base.HeaderIconButton;
import com.fendanix.android.namazvakitleri.ui.base.PageHeader;

public class PrayerTimesPageHeader extends PageHeader {

    // Header texts
    private TextView cityNameText;
    private TextView countryNameText;

    // Listeners
    public interface OnChangeCityClickedListener {
        void onChangeCityClicked();
    }
    /**
     * Both listeners start absent, and the setters use fromNullable, so passing null turns off the
     * matching button's action.
     */
    private Optional<OnChangeCityClickedListener> changeCityListener = Optional.absent();
    public interface OnUpdatePrayerTimesClickedListener {
        void onUpdatePrayerTimesClicked();
    }
    private Optional<OnUpdatePrayerTimesClickedListener> updatePrayerTimesListener = Optional.absent();


    public PrayerTimesPageHeader(Context c, AttributeSet attrs) {
        super(R.layout.prayertimes_page_header, c, attrs);

        // The numbers passed here are the button ids the click listener below switches on: 0 changes
        // city, 1 updates times.
        HeaderIconButton updateButton = new HeaderIconButton(c, 1, R.string.fa_refresh);
        HeaderIconButton editCityButton = new HeaderIconButton(c, 0, R.string.fa_map_marker);

        // The ids, not the list order, decide which listener a click reaches, so the buttons can
        // be reordered here without rewiring.
        addButtons(ImmutableList.of(updateButton, editCityButton));

        // Ids other than 0 and 1 are ignored, and a click whose listener is absent does nothing.
        setOnIconClickedListener(buttonId -> {
            if (buttonId == 0) {
                if (changeCityListener.isPresent()) {
                    changeCityListener.get().onChangeCityClicked();
                }
            }
            else if (buttonId == 1) {
                if (updatePrayerTimesListener.isPresent()) {
                    updatePrayerTimesListener.get().onUpdatePrayerTimesClicked();
                }
            }
        });

        cityNameText = findViewById(R.id.pt_city_name);
        countryNameText = findViewById(R.id.pt_country_name);
    }


    public void setCityAndCountry(NvCity city) {
        // Reads city_name and country_name straight from the record, so city must not be null.
        cityNameText.setText(city.city_name);
        countryNameText.setText(city.country_name);
    }


    // Set listener for pressing the city icon
    public void setOnChangeCityClickedListener(OnChangeCityClickedListener listener) {
        changeCityListener = Optional.fromNullable(listener);
    }


    // Set listener for pressing the "update prayer times" button
    public void setOnUpdatePrayerTimesClickedListener(OnUpdatePrayerTimesClickedListener listener) {
        updatePrayerTimesListener = Optional.fromNullable(listener);
    }
}
