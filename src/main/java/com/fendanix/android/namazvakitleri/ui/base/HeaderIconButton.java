package com.fendanix.android.namazvakitleri.ui.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fendanix.android.namazvakitleri.R;

/**
 * An {@link IconView} to be used as a button seen in headers.
 * <p/>
 * Buttons are used with Font Awesome icons and support two click state listeners:
 * <p/>
 * - a TouchListener that swaps the button's background and text colors while it is pressed
 * - a ClickListener for responding to the actual click
 */
public class HeaderIconButton extends IconView {

    /**
     * Header button whose icon and id are fixed when it is created.
     */
    public HeaderIconButton(Context context, int buttonId, int faIconId) {
        super(context);

        this.buttonId = buttonId;
        this.faIconId = faIconId;

        darkColor = getResources().getColor(R.color.theme_dark);
        lightColor = getResources().getColor(R.color.theme_light);

        // faIconId is used as a string resource id; see setIcon(int).
        setIcon(this.faIconId);
        setLayoutParams(new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.header_icon_width), LinearLayout.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.header_icon_textSize));
        setTextColor(getResources().getColor(R.color.theme_dark));
        setOnTouchListener(touchListener);
    }

    public int getButtonId() {
        return buttonId;
    }

    public int getFaIconId() {
        return faIconId;
    }

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // Any action other than ACTION_DOWN, move included, restores the normal colors.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.setBackgroundColor(darkColor);
                ((IconView) view).setTextColor(lightColor);
            } else {
                view.setBackgroundColor(lightColor);
                ((IconView) view).setTextColor(darkColor);
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false;
        }
    };

    // Used to define the behavior of the button
    private final int buttonId;
    // Used to define the image of the button
    private final int faIconId;
    private final int darkColor;
    private final int lightColor;
}
