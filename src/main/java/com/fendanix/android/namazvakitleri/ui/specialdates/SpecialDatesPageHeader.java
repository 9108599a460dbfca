/*
 * The page header for the special dates page; it only sets its title from a string resource when
 * built from a layout.
 */
package com.fendanix.android.namazvakitleri.ui.specialdates;

import android.content.Context;
import android.util.AttributeSet;

import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.ui.base.PageHeader;

public class SpecialDatesPageHeader
		extends PageHeader {

	public SpecialDatesPageHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		setTitle(R.string.special_dates_page_title);
	}

}
