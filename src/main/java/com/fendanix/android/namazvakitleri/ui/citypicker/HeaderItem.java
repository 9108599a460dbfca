/*
 * Provides the section header rows of the city picker list, each showing a title string resource.
 * Headers compare and hash by that resource id. HeaderViewHolder is built as a sticky header
 * holder, so the title can stay pinned while its section scrolls.
 */
package com.fendanix.android.namazvakitleri.ui.citypicker;

import android.view.View;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class HeaderItem extends AbstractHeaderItem<HeaderViewHolder> {

    private int titleRes;

    HeaderItem(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public boolean equals(Object o) {
        // Headers with the same title resource are equal even as separate instances, and
        // filterCities makes new ones on each call.
        return o instanceof HeaderItem && titleRes == ((HeaderItem) o).titleRes;
    }

    @Override
    public int hashCode() {
        return titleRes;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        holder.titleView.setText(titleRes);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choosecity_listitem_header;
    }
}

class HeaderViewHolder extends FlexibleViewHolder {

    TextView titleView;

    HeaderViewHolder(View view, FlexibleAdapter adapter) {
        // The true flag marks this holder for sticky headers, which the dialog's adapter turns on.
        super(view, adapter, true);
        titleView = view.findViewById(R.id.choosecity_list_header);
    }
}
