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
import androidx.fragment.app.h;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.q;
import com.google.common.collect.s;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.q.AutoLocationHelper;
import com.fendanix.android.namazvakitleri.q.LocationProvider;

import org.apache.commons.lang3.StringUtils;

import d.a.b.g.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that lists nearby and recent cities, or search results, and stores the city the user
 * taps.
 */
public class CityPickerDialog extends DialogFragment {

    private NvCity selectedCity;
    private ImmutableList<NvCity> recentCities;
    private ImmutableList<NvCity> allCities;
    private ImmutableList<NvCity> nearbyCities;

    private d.a.b.b_2<CityItem> adapter;
    private ChooseCityAutoLocationView autoLocationView;

    // Reloads the city lists when the selected city changes
    private final BroadcastReceiver cityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Lists are reloaded before filtering so the check marks follow the new selection; the
            // filter is cleared and the typed text is ignored.
            loadCities();

            autoLocationView.updateState();
            filterCities((String) null);
        }
    };

    public static void show(h fragmentManager) {
        new CityPickerDialog().a(fragmentManager, "choose_city_fragment");
    }

    @Override
    public Dialog n(Bundle savedInstanceState) {

        View dialogView = l().getLayoutInflater().inflate(R.layout.dialog_choosecity, null);

        // The lists must be loaded before the first filterCities call below, which reads them.
        loadCities();

        adapter = new d.a.b.b_2<>(null);
        adapter.d(true);
        adapter.c(true);
        adapter.a((d.a.b.b_2.n) (view, position) -> {
            f_2 item = adapter.m(position);

            if (item instanceof CityItem) {
                CityItem cityItem = (CityItem) item;
                AutoLocationHelper.selectCity(cityItem.getCity());
                // Closes the dialog straight after a city is chosen.
                s0();
            }
            return false;
        });

        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
        eu.davidea.flexibleadapter.common.a_2 flexibleItemDecoration = new eu.davidea.flexibleadapter.common.a_2(l());
        flexibleItemDecoration.a(new Integer[]{R.layout.dialog_choosecity_listitem});
        flexibleItemDecoration.b(true);
        recyclerView.a(flexibleItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(l()));
        recyclerView.setAdapter(adapter);

        autoLocationView = dialogView.findViewById(R.id.choosecity_autolocation);
        // The hosting activity is passed on so the auto location row can request the permission.
        autoLocationView.setActivity(l());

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
                filterCities(editable.toString());
            }
        });

        // Fills the list right away with the nearby and recent sections.
        filterCities((String) null);

        AlertDialog.Builder builder = new AlertDialog.Builder(l());
        builder.b(dialogView);
        builder.b(R.string.choose_city);
        // The OK button has no action of its own; choosing a city already closes the dialog.
        builder.c(R.string.ok, (dialog, id) -> {

        });
        return builder.a();
    }

    /**
     * A blank filter shows the nearby and then the recent sections; any other text searches all
     * cities, ignoring Turkish letter differences.
     */
    private void filterCities(String filter) {
        if(StringUtils.a(filter)) {
            List<CityItem> list = new ArrayList<>();

            HeaderItem headerItem;
            headerItem = new HeaderItem(R.string.choose_city_nearby_cities_title);
            for (NvCity city : nearbyCities) {
                // A city in both sections is added twice, once under each header.
                list.add(new CityItem(city, city.equals(selectedCity), headerItem));
            }

            headerItem = new HeaderItem(R.string.choose_city_recent_cities_title);
            for (NvCity city : recentCities) {
                list.add(new CityItem(city, city.equals(selectedCity), headerItem));
            }

            adapter.a(list);

        } else {
            // The query and each city and country name are normalized the same way, so "Izmir"
            // matches "İzmir".
            String normalizedFilter = normalizeTurkish(filter);

            Iterable<NvCity> filteredCities = q.a(allCities, city ->
                StringUtils.a(normalizeTurkish(city.city_name), normalizedFilter)
                || StringUtils.a(normalizeTurkish(city.country_name), normalizedFilter)
            );

            List<NvCity> cityList = s.a(filteredCities);
            List<CityItem> cityItemList = new ArrayList<>(cityList.size());

            final HeaderItem headerItem;
            headerItem = new HeaderItem(R.string.choose_city_search_results_title);

            for (NvCity city : cityList) {
                cityItemList.add(new CityItem(city, city.equals(selectedCity), headerItem));
            }

            adapter.a(cityItemList);
        }
    }

    /**
     * allCities is kept sorted by distance from the current city location, so search results and
     * the nearby section come nearest first.
     */
    private void loadCities() {
        selectedCity = CityStore.getSelectedCity();
        recentCities = CityStore.getRecentCities();
        allCities = CityStore.sortByDistance(LocationProvider.getInstance().getCityLocation());
        // Takes the first five cities; subList throws if fewer than five cities are loaded.
        nearbyCities = allCities.subList(0, 5);
    }

    @Override
    public void Z() {
        super.Z();
        // The receiver is registered in a0 and removed in Z, so city changes are handled only
        // between those two calls.
        a.m.a.a_2.a(l()).a(cityChangedReceiver);
    }

    @Override
    public void a0() {
        super.a0();
        a.m.a.a_2.a(l()).a(cityChangedReceiver, new IntentFilter("com.example.android.namazvakitleri.CITY_CHANGED"));
    }

    @Override
    public void b0() {
        super.b0();
        // Refreshes the auto location row after a0 runs, for example after returning from location
        // settings or the permission prompt.
        autoLocationView.updateState();
    }

    /**
     * Both arrays must stay the same length, with each letter at the same index as its ASCII
     * replacement.
     */
    private char[] turkishChars = new char[] {'ı', 'İ', 'ü', 'Ü', 'ö', 'Ö', 'ş', 'Ş', 'ç', 'Ç', 'ğ', 'Ğ' };
    private char[] asciiChars = new char[] {'i', 'I', 'u', 'U', 'o', 'O', 's', 'S', 'c', 'C', 'g', 'G' };

    // Replaces Turkish letters with their ASCII counterparts so searches ignore them
    public String normalizeTurkish(String input) {
        String result = input;
        for (int i = 0; i < turkishChars.length; i++) {
            result = result.replace(turkishChars[i], asciiChars[i]);
        }
        return result;
    }
}
