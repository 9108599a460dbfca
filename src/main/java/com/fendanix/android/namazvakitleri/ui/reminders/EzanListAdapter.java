/*
 * Supplies the ezan entries from EzanSounds as list rows, each a RadioButton showing the entry's
 * title. It also gives the same titles as a plain array in the same order, so a position in either
 * one refers to the same entry.
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.google.common.collect.ImmutableList;
import com.fendanix.android.namazvakitleri.entity.model.NvEzan;
import com.fendanix.android.namazvakitleri.reminders.EzanSounds;

/**
 * Displays Ezans
 */
public class EzanListAdapter extends BaseAdapter {

    private final Context context;
    private final ImmutableList<NvEzan> ezans;

    public EzanListAdapter(Context context) {
        this.context = context;
        // The list is read once, at construction, and getItem and getView index into it.
        ezans = EzanSounds.getEzans();
    }

    public String[] getTitles() {
        String[] titles = new String[ezans.size()];
        for (int i = 0; i < ezans.size(); i++) {
            titles[i] = ezans.get(i).getTitle();
        }

        return titles;
    }

    @Override
    public int getCount() {
        return ezans.size();
    }

    @Override
    public NvEzan getItem(int position) {
        return ezans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same entry only while the list order
        // holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, and only a null convertView creates a new
        // RadioButton; the cast below expects recycled rows to come from this adapter.
        if (convertView == null) {
            convertView = new RadioButton(context);
        }

        RadioButton radioButton = (RadioButton) convertView;
        radioButton.setText(getItem(position).getTitle());
        return convertView;
    }
}
