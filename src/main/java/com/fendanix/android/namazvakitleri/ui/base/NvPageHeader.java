/*
 * A page header that inflates a layout containing a title view and a buttons container, then fills
 * that container with icon buttons. Every added button shares one click listener, which forwards
 * the button's id to the OnIconClickListener. If no listener has been registered, clicks are
 * dropped.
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

public abstract class NvPageHeader extends RelativeLayout {

    /**
     * Shared by every button added through addButton, so one listener serves all of them.
     */
    private final View.OnClickListener onButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only HeaderIconButton views report clicks; separators and other views are ignored.
            if(view instanceof HeaderIconButton) {
                int buttonId = ((HeaderIconButton) view).getButtonId();
                if(iconClickListener.isPresent()) {
                    iconClickListener.get().onIconClick(buttonId);
                }
            }
        }
    };
    private LinearLayout buttonsContainer;
    /**
     * Stays absent until setOnIconClickedListener is called.
     */
    private Optional<OnIconClickListener> iconClickListener = Optional.absent();
    private TextView titleView;

    /**
     * The given layout must contain views with ids nv_page_header_title and
     * nv_page_header_buttons, or the later setTitle and addButton calls fail on null views.
     */
    public NvPageHeader(int layoutResId, Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(layoutResId, this);
        titleView = findViewById(R.id.nv_page_header_title);
        buttonsContainer = this.findViewById(R.id.nv_page_header_buttons);
    }

    public NvPageHeader(Context context, AttributeSet attributeSet) {
        this(R.layout.nv_page_header, context, attributeSet);
    }

    public NvPageHeader setTitle(int titleResId) {
        this.titleView.setText(titleResId);
        return this;
    }

    /**
     * Separators go only between buttons, so three buttons give button, separator, button,
     * separator, button. A null list is ignored and an empty list adds nothing.
     */
    public void addButtons(ImmutableList<HeaderIconButton> buttons) {
        if (buttons == null) return;

        for (int i = 0; i < buttons.size(); i++)
        {
            addButton(buttons.get(i));
            if (i < buttons.size() - 1)
                addSeparator();
        }
    }

    public void addButton(HeaderIconButton button) {
        button.setOnClickListener(onButtonClickListener);
        this.buttonsContainer.addView(button);
    }

    public void addSeparator() {
        View separator = new View(getContext());
        // The width comes from a dimension resource.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.header_separator_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the top and bottom margins are set, so separators touch the buttons on either side.
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.header_separator_marginTop), 0, getResources().getDimensionPixelSize(R.dimen.header_separator_marginBottom));
        separator.setLayoutParams(layoutParams);
        separator.setBackgroundColor(getResources().getColor(R.color.theme_dark));
        this.buttonsContainer.addView(separator);
    }

    public void setOnIconClickedListener(OnIconClickListener listener) {
        // Replaces any earlier listener. Guava's Optional.of throws on null, so a listener cannot
        // be cleared this way.
        this.iconClickListener = Optional.of(listener);
    }

    public interface OnIconClickListener {
        void onIconClick(int buttonId);
    }
}
