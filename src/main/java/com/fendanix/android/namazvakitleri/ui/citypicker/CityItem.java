package com.fendanix.android.namazvakitleri.ui.citypicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.ui.base.IconView;

import d.a.b.b_2;
import d.a.b.g.c_2;
import d.a.b.g.f_2;

import java.util.List;

/**
 * Row for one city, with a check mark when it is the selected city.
 */
public class CityItem extends c_2<CityViewHolder, HeaderItem> {

    private NvCity city;
    private boolean selected;

    CityItem(NvCity city, boolean selected, HeaderItem headerItem) {
        super(headerItem);
        this.city = city;
        this.selected = selected;
    }

    /**
     * Equality and hashCode depend only on the city, not on the selected flag, so the same city
     * under two headers is still counted as one item.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CityItem ?  city.equals(((CityItem) o).city) : false;
    }

    @Override
    public int hashCode() {
        // Uses city_id; cities that are equal need the same city_id so the hash stays in step with
        // equals.
        return city.city_id;
    }

    public NvCity getCity() {
        return city;
    }

    @Override
    public CityViewHolder a(View view, b_2<f_2> adapter) {
        return new CityViewHolder(view, adapter);
    }

    @Override
    public void a(b_2<f_2> adapter, CityViewHolder holder, int position, List<Object> payloads) {
        holder.nameView.setText(city.toString());
        // Filled square marks the selected city and an empty square marks the others.
        holder.checkbox.setIcon(selected ? R.string.fa_square : R.string.fa_square_o);

        Context context = holder.b.getContext();
        // A press drawable with a white background, built from the theme_light and lightgreen
        // colors, is set on the row view every time it is bound.
        Drawable rippleDr = d.a.b.h.a_2.a(
                Color.WHITE,
                a.g.d.a_2.a(context, R.color.theme_light),
                a.g.d.a_2.a(context, R.color.lightgreen)
        );
        d.a.b.h.a_2.a(holder.b, rippleDr);
    }

    @Override
    public int d() {
        return R.layout.dialog_choosecity_listitem;
    }
}

class CityViewHolder extends d.a.c.b_2 {

    TextView nameView;
    IconView checkbox;

    CityViewHolder(View view, b_2 adapter) {
        super(view, adapter);
        checkbox = view.findViewById(R.id.city_checkbox);
        nameView = view.findViewById(R.id.city_name);
    }
}
