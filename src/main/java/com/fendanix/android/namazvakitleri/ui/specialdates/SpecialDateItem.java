/*
 * One row of the special dates list, tying an NvSpecialDate to the year header it sits under so
 * FlexibleAdapter can group rows into sections. createViewHolder looks up the title, date and
 * hijri date views once. bindViewHolder fills those views and sets the row background each time
 * the row is shown. The highlighted flag given at construction chooses the dark background, which
 * the page content gives to at most one row.
 */
package com.fendanix.android.namazvakitleri.ui.specialdates;

import android.view.View;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvSpecialDate;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class SpecialDateItem
		extends AbstractSectionableItem<SpecialDateItem.SpecialDateViewHolder, SpecialDateHeaderItem> {

	private NvSpecialDate specialDate;
	private Boolean highlighted;

	SpecialDateItem(NvSpecialDate specialDate, boolean highlighted, SpecialDateHeaderItem headerItem) {
		super(headerItem);
		this.specialDate = specialDate;
		this.highlighted = highlighted;
	}

	/**
	 * Equality depends only on specialDate, so highlighted is not part of it, nor of hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof SpecialDateItem) {
			SpecialDateItem inItem = (SpecialDateItem) o;
			return this.specialDate.equals(inItem.specialDate);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return specialDate.hashCode();
	}

	@Override
	public SpecialDateViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
		return new SpecialDateViewHolder(view, adapter);
	}

	@Override
	public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SpecialDateViewHolder viewHolder, int position, List<Object> payloads) {
		// The background is set on every bind, not only for highlighted rows, because recycled
		// holders keep the colour of the row they last showed; a plain row is reset to
		// transparent.
		viewHolder.getContentView().setBackgroundResource(
				highlighted ? R.color.text_dark : R.color.transparent);

		viewHolder.titleView.setText(specialDate.title);
		// Shows only the day and month name, since the year is given by the section header above
		// the row.
		viewHolder.dateView.setText(AppUtils.formatDate(specialDate.date, "dd MMMM"));
		viewHolder.hDateView.setText(AppUtils.formatHijriDate(specialDate.hDate));
	}

	@Override
	public int getLayoutRes() {
		return R.layout.specialdates_listitem;
	}

	static class SpecialDateViewHolder
			extends FlexibleViewHolder {

		TextView titleView;
		TextView dateView;
		TextView hDateView;

		SpecialDateViewHolder(View view, FlexibleAdapter adapter) {
			// Unlike the header holder, this uses the two-argument constructor, so rows are not
			// sticky.
			super(view, adapter);

			titleView = view.findViewById(R.id.specialdate_list_title);
			dateView = view.findViewById(R.id.specialdate_list_date);
			hDateView = view.findViewById(R.id.specialdate_list_hDate);
		}
	}

}
