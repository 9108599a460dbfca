package com.fendanix.android.namazvakitleri.ui.citypicker;

import android.view.View;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.R;

import d.a.b.g.b_2;
import d.a.b.g.f_2;

import java.util.List;

/**
 * Section header; city items point to it to group the list.
 */
public class HeaderItem extends b_2<HeaderViewHolder> {

    private int titleRes;

    HeaderItem(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Headers are compared by title resource only, so a new HeaderItem with the same title counts
     * as the same section when the list is replaced.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof HeaderItem && titleRes == ((HeaderItem) o).titleRes;
    }

    @Override
    public int hashCode() {
        return titleRes;
    }

    @Override
    public HeaderViewHolder a(View view, d.a.b.b_2<f_2> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void a(d.a.b.b_2<f_2> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        holder.titleView.setText(titleRes);
    }

    @Override
    public int d() {
        return R.layout.dialog_choosecity_listitem_header;
    }
}

class HeaderViewHolder extends d.a.c.b_2 {

    TextView titleView;

    HeaderViewHolder(View view, d.a.b.b_2 adapter) {
        // The third argument true is passed to the base view holder.
        super(view, adapter, true);
        titleView = view.findViewById(R.id.choosecity_list_header);
    }
}
