/*
 * A list header for the special dates screen that shows one line of text. The page content builds
 * it with a year string. Two headers are equal, and hash alike, when their text is equal. Its view
 * holder looks up the header text view once, and each bind writes the text into it.
 */
package com.fendanix.android.namazvakitleri.ui.specialdates;

import android.view.View;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class SpecialDateHeaderItem
		extends AbstractHeaderItem<SpecialDateHeaderItem.SpecialDateHeaderViewHolder> {

	/**
	 * The shown text, which is also the only basis of equals and hashCode; it is never reassigned
	 * after construction.
	 */
	private String text;

	SpecialDateHeaderItem(String text) {
		this.text = text;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof SpecialDateHeaderItem) {
			SpecialDateHeaderItem inItem = (SpecialDateHeaderItem) o;
			return this.text.equals(inItem.text);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return text.hashCode();
	}

	String getText() {
		return text;
	}

	@Override
	public SpecialDateHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
		return new SpecialDateHeaderViewHolder(view, adapter);
	}

	@Override
	public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SpecialDateHeaderViewHolder viewHolder, int position, List<Object> payloads) {
		viewHolder.headerText.setText(text);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.specialdates_listitem_header;
	}

	static class SpecialDateHeaderViewHolder
			extends FlexibleViewHolder {

		TextView headerText;

		SpecialDateHeaderViewHolder(View view, FlexibleAdapter adapter) {
			// The third argument marks the holder as a sticky header for FlexibleViewHolder, so
			// the adapter can pin it at the top while the list scrolls.
			super(view, adapter, true);
			headerText = view.findViewById(R.id.specialdate_list_header);
		}
	}

}
