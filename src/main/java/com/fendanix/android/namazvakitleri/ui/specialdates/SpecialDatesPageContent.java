/*
 * Builds the special dates page. It loads the dates from SpecialDateStore, wraps each one in a
 * SpecialDateItem under a year header, and shows them in a RecyclerView through a FlexibleAdapter
 * with sticky headers and row dividers. findFirstUpcomingIndex picks the first date that is not
 * before today, and only that row is highlighted. All the work happens once in the constructor, so
 * the list shows the store and the current day as they were when the layout was inflated.
 */
package com.fendanix.android.namazvakitleri.ui.specialdates;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvSpecialDate;
import com.fendanix.android.namazvakitleri.r.SpecialDateStore;
import com.fendanix.android.namazvakitleri.ui.base.PageContentLayout;

import org.apache.commons.lang3.time.DateUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SpecialDatesPageContent
		extends PageContentLayout {

	public SpecialDatesPageContent(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.specialdates_page_content);

		List<NvSpecialDate> specialDates = SpecialDateStore.getDates();
		int firstUpcomingIndex = findFirstUpcomingIndex(specialDates);

		SpecialDateItem item;
		ArrayList<IFlexible> items = new ArrayList<>();
		SpecialDateHeaderItem headerItem = null;
		for (int i = 0, size = specialDates.size(); i < size; i++) {
			NvSpecialDate specialDate = specialDates.get(i);
			// At most one row is highlighted; when the index is -1, no row is, since no i equals
			// it.
			boolean highlighted = firstUpcomingIndex == i;

			// dates of the same year share one header
			String year = specialDate.date.substring(0, 4);
			// A new header is made only when the year differs from the previous item's year, so
			// only consecutive dates share a header. For example, years 2024, 2024, 2025 give two
			// headers, and 2024, 2025, 2024 give three. The year is the first four characters of
			// the date string.
			if (headerItem == null || !headerItem.getText().equals(year)) {
				headerItem = new SpecialDateHeaderItem(year);
			}

			item = new SpecialDateItem(specialDate,
					highlighted, headerItem);
			items.add(item);
		}

		RecyclerView recyclerView = findViewById(R.id.recycler_view);

		FlexibleItemDecoration dividerItemDecoration = new FlexibleItemDecoration(context);
		// The divider applies only to views with the specialdates_listitem layout, so header rows
		// get none.
		dividerItemDecoration.withDivider(R.drawable.divider, R.layout.specialdates_listitem);
		// Draws the divider over the item views instead of beneath them.
		dividerItemDecoration.withDrawOver(true);

		recyclerView.addItemDecoration(dividerItemDecoration);

		FlexibleAdapter<IFlexible> adapter = new FlexibleAdapter<>(items);
		adapter.setDisplayHeadersAtStartUp(true);
		adapter.setStickyHeaders(true);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);

		// The items list passed to the adapter holds only rows, each linked to its header, so this
		// call is what puts the header items into the list.
		adapter.showAllHeaders();
	}

	/**
	 * Scans in list order and returns the index of the first date on or after today. It returns -1
	 * when every date is past or the list is empty. For dates from last week, today and next
	 * month, it returns 1, because today's date is not before the truncated current time.
	 */
	private int findFirstUpcomingIndex(List<NvSpecialDate> specialDates) {
		int result = -1;

		int size = specialDates.size();
		try {
			Date date = new Date();
			// Truncates the current time to the start of today, so a date on today counts.
			date = DateUtils.truncate(date, Calendar.DATE);

			for (int i = 0; i < size; i++) {
				NvSpecialDate specialDate = specialDates.get(i);
				Date d = DateUtils.parseDate(specialDate.date, "yyyy-MM-dd");
				// parseDate yields midnight of the parsed day, so a date equal to today's
				// truncated time passes this test.
				if (!d.before(date)) {
					result = i;
					break;
				}
			}
		} catch (ParseException exc) {
			// The match loop breaks before parsing any later date, so reaching this handler means
			// no match was found yet; the result stays -1 and no row is highlighted, even if later
			// dates would match.
			CrashLogger.logException(exc);
		}
		return result;
	}

}
