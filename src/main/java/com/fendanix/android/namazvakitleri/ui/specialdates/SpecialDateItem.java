package com.fendanix.android.namazvakitleri.ui.specialdates;

import android.view.View;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvSpecialDate;

import d.a.b.g.f_2;

import java.util.List;

/**
 * One special date row, attached to the header for its year.
 */
public class SpecialDateItem
		extends d.a.b.g.c_2<SpecialDateItem.SpecialDateViewHolder, SpecialDateHeaderItem> {

	private NvSpecialDate specialDate;
	private Boolean highlighted;

	SpecialDateItem(NvSpecialDate specialDate, boolean highlighted, SpecialDateHeaderItem headerItem) {
		super(headerItem);
		this.specialDate = specialDate;
		this.highlighted = highlighted;
	}

	/**
	 * Equality depends only on specialDate, so highlighted is not part of it. hashCode is not
	 * overridden to match.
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
	public SpecialDateViewHolder a(View view, d.a.b.b_2<f_2> adapter) {
		return new SpecialDateViewHolder(view, adapter);
	}

	@Override
	public void a(d.a.b.b_2<f_2> adapter, SpecialDateViewHolder viewHolder, int position, List<Object> payloads) {
		// The highlight colour is set on every bind, and cleared again when false, because
		// recycled views keep their old background.
		viewHolder.O().setBackgroundResource(
				highlighted ? R.color.text_dark : R.color.transparent);

		viewHolder.titleView.setText(specialDate.title);
		// Shows day and month only; the year appears in the header.
		viewHolder.dateView.setText(AppUtils.formatDate(specialDate.date, "dd MMMM"));
		viewHolder.hDateView.setText(AppUtils.formatHijriDate(specialDate.hDate));
	}

	@Override
	public int d() {
		return R.layout.specialdates_listitem;
	}

	static class SpecialDateViewHolder
			extends d.a.c.b_2 {

		TextView titleView;
		TextView dateView;
		TextView hDateView;

		SpecialDateViewHolder(View view, d.a.b.b_2 adapter) {
			super(view, adapter);

			titleView = view.findViewById(R.id.specialdate_list_title);
			dateView = view.findViewById(R.id.specialdate_list_date);
			hDateView = view.findViewById(R.id.specialdate_list_hDate);
		}
	}

}
