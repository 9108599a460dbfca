/*
 * Builds a page header from an inflated layout that holds a title view and a LinearLayout
 * container for HeaderIconButtons. Subclasses may pass their own layout, which must contain both
 * ids. One shared click listener forwards each button's id to the optional OnIconClickedListener.
 * Since that listener is read at click time, it may be set before or after buttons are added.
 */
package com.fendanix.android.namazvakitleri.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.fendanix.android.namazvakitleri.R;

/**
 * A RelativeLayout used as a page header.
 * <p/>
 * The inflated layout houses a title and {@link HeaderIconButton}s.
 */
public abstract class PageHeader extends RelativeLayout {

    public PageHeader(Context context, AttributeSet attrs) {
        this(R.layout.nv_page_header, context, attrs);
    }

    public PageHeader(int layoutResId, Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(layoutResId, this);
        titleView = findViewById(R.id.nv_page_header_title);
        buttonsContainer = findViewById(R.id.nv_page_header_buttons);
    }

    /**
     * Returns this so the call can be chained.
     */
    public PageHeader setTitle(int titleResId) {
        titleView.setText(titleResId);
        return this;
    }

    public void setOnIconClickedListener(OnIconClickedListener listener) {
        // A null listener becomes absent, which turns clicks into no-ops.
        this.listener = Optional.fromNullable(listener);
    }

    /**
     * A null list is ignored. Separators go only between buttons, so three buttons give button,
     * separator, button, separator, button.
     */
    public void addButtons(ImmutableList<HeaderIconButton> buttons) {
        if (buttons == null)
            return;

        for (int i = 0; i < buttons.size(); i++) {
            addButton(buttons.get(i));
            if (i < buttons.size() - 1) {
                addSeparator();
            }
        }
    }

    public void addButton(HeaderIconButton button) {
        // Adding a button replaces any click listener it already had with the header's shared one.
        button.setOnClickListener(buttonClickListener);
        buttonsContainer.addView(button);
    }

    public void addSeparator() {
        View separator = new View(getContext());

        // The separator is a thin view whose width comes from a dimension resource. Its
        // WRAP_CONTENT height is bounded by the top and bottom margins set below.
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.header_separator_width), LayoutParams.WRAP_CONTENT);

        separatorParams.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.header_separator_marginTop),
                0,
                getResources().getDimensionPixelSize(R.dimen.header_separator_marginBottom));
        separator.setLayoutParams(separatorParams);

        separator.setBackgroundColor(getResources().getColor(R.color.theme_dark));

        buttonsContainer.addView(separator);
    }

    public static interface OnIconClickedListener {
        public void onIconClicked(int buttonId);
    }

    /**
     * Views that are not HeaderIconButtons are ignored. Clicks arrive only from buttons that
     * addButton wired.
     */
    private final View.OnClickListener buttonClickListener = (view) -> {
        if (view instanceof HeaderIconButton) {
            int buttonId = ((HeaderIconButton) view).getButtonId();

            if (this.listener.isPresent()) {
                this.listener.get().onIconClicked(buttonId);
            }
        }
    };

    private Optional<OnIconClickedListener> listener = Optional.absent();

    private TextView titleView;
    private LinearLayout buttonsContainer;
}
