/*
 * Custom layout view that shows the settings list and forwards row taps as SettingsItemType values
 * to one registered listener. getSettingListItems builds the rows in the constructor and again on
 * each refresh(). It reads the selected city and the consent location every time, so both are
 * current after a refresh. Taps made before a listener is set are ignored.
 */
package com.fendanix.android.namazvakitleri.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.ads.consent.ConsentInformation;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.ui.base.PageContentLayout;

import java.util.List;

public class SettingsPageContent extends PageContentLayout {

  public interface OnSettingsItemClickListener {

      void onSettingsItemClicked(SettingsItemType type);
  }

  private ListView listView;
  private SettingsAdapter adapter;

  /**
   * Starts absent so taps before setOnSettingsItemClickedListener are dropped; a later call
   * replaces the listener.
   */
  private Optional<OnSettingsItemClickListener> clickListener = Optional.absent();
  private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (clickListener.isPresent()) {
        // The adapter's current list supplies the tapped row, so after a refresh the type matches
        // what is on screen.
        clickListener.get().onSettingsItemClicked(adapter.getItem(position).type);
      }
    }
  };

  public SettingsPageContent(Context context, AttributeSet attrs) {
    super(context, attrs, R.layout.settings_page_content);

    listView = findViewById(R.id.settings_list);
    listView.setOnItemClickListener(itemClickListener);

    adapter = new SettingsAdapter(context, getSettingListItems());
    listView.setAdapter(adapter);
  }

  private List<SettingsItem> getSettingListItems() {
    ImmutableList.Builder<SettingsItem> builder = ImmutableList.builder();
    // The subtitle is the selected city's name read at build time; it changes only when the list
    // is rebuilt.
    builder.add(new SettingsItem(SettingsItemType.MY_CITIES, R.string.fa_map_marker, R.string.settings_change_city, CityStore.getSelectedCity().city_name));
    builder.add(new SettingsItem(SettingsItemType.HELP, R.string.fa_question, R.string.help, R.string.help_subtitle));
    builder.add(new SettingsItem(SettingsItemType.CONTACT_US, R.string.fa_envelope_o, R.string.contact_us, R.string.contact_us_subtitle));
    builder.add(new SettingsItem(SettingsItemType.ABOUT, R.string.fa_info, R.string.about, null));

    ConsentInformation consentInformation = ConsentInformation.getInstance(getContext());
    // The consent and privacy rows are added only when the consent library reports the user in the
    // EEA or at an unknown location, so the list has four or six rows.
    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
      builder.add(new SettingsItem(SettingsItemType.EU_CONSENT, R.string.fa_user, "Personalised Ads", "Change your consent on personalised ads"));
      builder.add(new SettingsItem(SettingsItemType.PRIVACY_POLICY, R.string.fa_file_text, "Privacy Policy", null));
    }

    return builder.build();
  }

  public void setOnSettingsItemClickedListener(OnSettingsItemClickListener listener) {
    // Guava's Optional.of throws on null, so the listener cannot be cleared by passing null.
    clickListener = Optional.of(listener);
  }

  /**
   * Builds a fresh immutable list and tells the ListView to redraw. SettingsFragment calls this on
   * resume and when the city-changed broadcast arrives.
   */
  public void refresh() {
    adapter.setItems(getSettingListItems());
    adapter.notifyDataSetChanged();
  }
}
