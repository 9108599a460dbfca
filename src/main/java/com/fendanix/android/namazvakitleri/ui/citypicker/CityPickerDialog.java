/*
 * Shows a dialog for choosing a city from a list that the user can narrow by typing. loadCities
 * reads the selected, recent and distance-sorted cities from CityStore. filterCities turns them
 * into CityItems under HeaderItems for the FlexibleAdapter: nearby and recent sections when the
 * search text is blank, one results section otherwise. Tapping a city selects it through
 * AutoLocationHelper and closes the dialog. While the dialog is resumed, a local broadcast reloads
 * the lists, refreshes the auto location row and resets the list to its unfiltered form.
 */
package com.fendanix.android.namazvakitleri.ui.citypicker;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.q.AutoLocationHelper;
import com.fendanix.android.namazvakitleri.q.LocationProvider;

import org.apache.commons.lang3.StringUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class CityPickerDialog extends DialogFragment {

    /**
     * All four lists are replaced together by loadCities and read by filterCities.
     */
    private NvCity selectedCity;
    private ImmutableList<NvCity> recentCities;
    private ImmutableList<NvCity> allCities;
    private ImmutableList<NvCity> nearbyCities;

    private FlexibleAdapter<CityItem> adapter;
    private ChooseCityAutoLocationView autoLocationView;

    // Reloads the city lists when the selected city changes
    private final BroadcastReceiver cityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the fresh selection and lists first, so the items rebuilt below mark the new
            // selected city.
            loadCities();

            autoLocationView.updateState();
            // Shows the unfiltered sections again, even if the search box still holds text.
            filterCities(null);
        }
    };

    /**
     * Adds a new dialog under a fixed tag each time it is called.
     */
    public static void show(FragmentManager fragmentManager) {
        new CityPickerDialog().show(fragmentManager, "choose_city_fragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_choosecity, null);

        // Must run before the filterCities call below, which reads the lists this fills.
        loadCities();

        // Starts empty; filterCities supplies the items.
        adapter = new FlexibleAdapter<>(null);
        adapter.setDisplayHeadersAtStartUp(true);
        // Sticky headers pair with HeaderViewHolder being built as a sticky header holder.
        adapter.setStickyHeaders(true);
        adapter.addListener((FlexibleAdapter.OnItemClickListener) (view, position) -> {
            IFlexible item = adapter.getItem(position);

            if (item instanceof CityItem) {
                CityItem cityItem = (CityItem) item;
                // Stores the tapped city; only CityItems react, so header taps do nothing.
                AutoLocationHelper.selectCity(cityItem.getCity());
                dismiss();
            }
            return false;
        });

        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
        FlexibleItemDecoration flexibleItemDecoration = new FlexibleItemDecoration(getActivity());
        // Draws dividers only for the view type of the city row layout, so header rows get none.
        flexibleItemDecoration.withDefaultDivider(new Integer[]{R.layout.dialog_choosecity_listitem});
        flexibleItemDecoration.withDrawDividerOnLastItem(true);
        recyclerView.addItemDecoration(flexibleItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        autoLocationView = dialogView.findViewById(R.id.choosecity_autolocation);
        // Gives the auto location row the activity it needs to request location permission.
        autoLocationView.setActivity(getActivity());

        EditText editText = dialogView.findViewById(R.id.choosecity_edittext);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-filters on every edit, so clearing the text brings back the nearby and recent
                // sections.
                filterCities(editable.toString());
            }
        });

        // Fills the list before the dialog first shows.
        filterCities(null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.setTitle(R.string.choose_city);
        // The button has no action of its own; pressing it just closes the dialog and leaves the
        // selection as it was.
        builder.setPositiveButton(R.string.ok, (dialog, id) -> {

        });
        return builder.create();
    }

    private void filterCities(String filter) {
        // Null, empty and whitespace-only text all count as blank.
        if(StringUtils.isBlank(filter)) {
            List<CityItem> list = new ArrayList<>();

            HeaderItem headerItem;
            // One header instance per section is shared by all of that section's items, which is
            // how the adapter groups them.
            headerItem = new HeaderItem(R.string.choose_city_nearby_cities_title);
            for (NvCity city : nearbyCities) {
                list.add(new CityItem(city, city.equals(selectedCity), headerItem));
            }

            headerItem = new HeaderItem(R.string.choose_city_recent_cities_title);
            for (NvCity city : recentCities) {
                list.add(new CityItem(city, city.equals(selectedCity), headerItem));
            }

            // Nearby cities come first, then recent ones; a city in both lists gets an item in
            // each section.
            adapter.updateDataSet(list);

        } else {
            // Example: typing istanbul matches a stored İstanbul, since both sides normalize to
            // ASCII letters and the match ignores case.
            String normalizedFilter = normalizeTurkish(filter);

            // Matches on city name or country name, so typing a country's name lists every city in
            // that country.
            Iterable<NvCity> filteredCities = Iterables.filter(allCities, city ->
                StringUtils.containsIgnoreCase(normalizeTurkish(city.city_name), normalizedFilter)
                || StringUtils.containsIgnoreCase(normalizeTurkish(city.country_name), normalizedFilter)
            );

            // Copies the lazy filtered view into a list, so the predicate runs once and the size
            // is known for the item list.
            List<NvCity> cityList = Lists.newArrayList(filteredCities);
            List<CityItem> cityItemList = new ArrayList<>(cityList.size());

            final HeaderItem headerItem;
            // Search results keep the order of allCities, as set by sortByDistance.
            headerItem = new HeaderItem(R.string.choose_city_search_results_title);

            for (NvCity city : cityList) {
                cityItemList.add(new CityItem(city, city.equals(selectedCity), headerItem));
            }

            adapter.updateDataSet(cityItemList);
        }
    }

    private void loadCities() {
        selectedCity = CityStore.getSelectedCity();
        recentCities = CityStore.getRecentCities();
        // The order comes from CityStore.sortByDistance, and the nearby section takes its leading
        // entries.
        allCities = CityStore.sortByDistance(LocationProvider.getInstance().getCityLocation());
        // Takes the first five cities, or all of them while fewer are loaded.
        nearbyCities = allCities.subList(0, Math.min(5, allCities.size()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is registered in onResume and removed in onPause, so city changes are handled only
        // between those two calls.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cityChangedReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(cityChangedReceiver, new IntentFilter("com.example.android.namazvakitleri.CITY_CHANGED"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the auto location row each time the dialog starts, for example after returning from location
        // settings or the permission prompt.
        autoLocationView.updateState();
    }

    /**
     * The two arrays are parallel: the Turkish letter at index i maps to the ASCII letter at the
     * same index, so they must stay equal in length and order.
     */
    private char[] turkishChars = new char[] {'ı', 'İ', 'ü', 'Ü', 'ö', 'Ö', 'ş', 'Ş', 'ç', 'Ç', 'ğ', 'Ğ' };
    private char[] asciiChars = new char[] {'i', 'I', 'u', 'U', 'o', 'O', 's', 'S', 'c', 'C', 'g', 'G' };

    // Replaces Turkish letters with their ASCII counterparts so searches ignore them
    public String normalizeTurkish(String input) {
        String result = input;
        for (int i = 0; i < turkishChars.length; i++) {
            // Example: Şişli becomes Sisli after the Ş and ş passes.
            result = result.replace(turkishChars[i], asciiChars[i]);
        }
        return result;
    }
}
