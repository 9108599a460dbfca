/*
 * Inflates a layout into the LinearLayout and gives it the motif background; the two-argument
 * constructor uses nv_page_content, while subclasses may pass their own layout.
 */
package com.fendanix.android.namazvakitleri.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fendanix.android.namazvakitleri.R;

public class NvPageContent extends LinearLayout {
    public NvPageContent(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.layout.nv_page_content);
    }

    public NvPageContent(Context context, AttributeSet attributeSet, int layoutResId) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(layoutResId, this);
        setBackgroundResource(R.drawable.motif_bg);
    }
}
