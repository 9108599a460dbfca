package com.fendanix.android.namazvakitleri.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fendanix.android.namazvakitleri.R;

/**
 * A LinearLayout that inflates a page content layout and styles the
 * container with the motif background.
 */
public class PageContentLayout extends LinearLayout {

    /**
     * Inflates the default page content layout into this view.
     */
    public PageContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.nv_page_content);
    }

    /**
     * Inflated views become children of this layout, followed by the motif background.
     */
    public PageContentLayout(Context context, AttributeSet attrs, int layoutResId) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(layoutResId, this);
        setBackgroundResource(R.drawable.motif_bg);
    }

}
