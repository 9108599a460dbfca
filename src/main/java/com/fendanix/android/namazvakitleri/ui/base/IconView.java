/*
 * Renders icon glyphs as text in a Font Awesome typeface shared by every instance. An icon comes
 * either from the iconText attribute when inflated from XML, or from a setIcon call. Both setIcon
 * overloads simply set the view's text.
 */
package com.fendanix.android.namazvakitleri.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fendanix.android.namazvakitleri.R;

/**
 * A {@link android.widget.TextView} that is used to render font
 * icons based on the codepoint.
 */
public class IconView extends AppCompatTextView {

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(loadTypeface(context, "fontawesome-webfont.ttf"));

        if (attrs != null) {
            // The styled attributes are recycled in finally even if reading them throws.
            final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconView, 0, 0);
            try {
                iconText = typedArray.getString(R.styleable.IconView_iconText);
                setText(iconText);
            } finally {
                typedArray.recycle();
            }
        }
    }

    /**
     * The typeface is loaded once and kept in a static field. Later calls return it whatever path
     * they pass.
     */
    public static Typeface loadTypeface(final Context context, final String path) {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(context.getAssets(), path);
        }
        return iconTypeface;
    }

    public void setIcon(int faIconId) {
        // The int is used as a string resource id.
        setText(faIconId);
    }

    public void setIcon(String faIconId) {
        setText(faIconId);
    }

    private String iconText;
    private static Typeface iconTypeface;
}
