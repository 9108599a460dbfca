/*
 * Represents one city row in the picker list, grouped under a section header. Binding puts the
 * city name, a filled or empty square icon for the selected state, and a selectable background
 * into the row's holder. CityViewHolder looks up the name and icon views once per inflated row, so
 * binding only sets their content.
 */
package com.fendanix.android.namazvakitleri.ui.citypicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.ui.base.IconView;

import androidx.core.content.ContextCompat;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class CityItem extends AbstractSectionableItem<CityViewHolder, HeaderItem> {

    private NvCity city;
    private boolean selected;

    /**
     * The selected flag is fixed at construction; the dialog builds new items each time it
     * rebuilds the list.
     */
    CityItem(NvCity city, boolean selected, HeaderItem headerItem) {
        super(headerItem);
        this.city = city;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their cities are equal, whatever their header or selected flag,
        // so the same city under nearby and recent compares equal.
        return o instanceof CityItem ?  city.equals(((CityItem) o).city) : false;
    }

    @Override
    public int hashCode() {
        // Uses the city id as the hash, which keeps equal items hashing alike as long as equal
        // cities share an id.
        return city.city_id;
    }

    public NvCity getCity() {
        return city;
    }

    @Override
    public CityViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new CityViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CityViewHolder holder, int position, List<Object> payloads) {
        holder.nameView.setText(city.toString());
        // A filled square marks the selected city, an outline square every other one.
        holder.checkbox.setIcon(selected ? R.string.fa_square : R.string.fa_square_o);

        Context context = holder.itemView.getContext();
        // The background is white at rest, with the theme_light and lightgreen colours used for
        // the pressed state and the ripple.
        Drawable rippleDr = DrawableUtils.getSelectableBackgroundCompat(
                Color.WHITE,
                ContextCompat.getColor(context, R.color.theme_light),
                ContextCompat.getColor(context, R.color.lightgreen)
        );
        DrawableUtils.setBackgroundCompat(holder.itemView, rippleDr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choosecity_listitem;
    }
}

class CityViewHolder extends FlexibleViewHolder {

    TextView nameView;
    IconView checkbox;

    CityViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        checkbox = view.findViewById(R.id.city_checkbox);
        nameView = view.findViewById(R.id.city_name);
    }
}
