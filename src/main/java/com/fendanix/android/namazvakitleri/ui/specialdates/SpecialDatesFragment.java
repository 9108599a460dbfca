/*
 * A fragment whose view is only the inflated fragment_specialdates layout; passing false to
 * inflate leaves attaching the view to the fragment manager.
 */
package com.fendanix.android.namazvakitleri.ui.specialdates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fendanix.android.namazvakitleri.R;

public class SpecialDatesFragment
		extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_specialdates, container, false);

		return view;
	}
}
