/*
 * Builds the compass page header with a title and one help button, and forwards clicks on that
 * button to an optional listener set by the owning page.
 */
package com.fendanix.android.namazvakitleri.ui.compass;

import android.content.Context;
import android.util.AttributeSet;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.ui.base.HeaderIconButton;
import com.fendanix.android.namazvakitleri.ui.base.PageHeader;

public class CompassPageHeader extends PageHeader {


    // Listeners
    public interface OnHelpIconClickedListener {
        void onHelpIconClicked();
    }
    /**
     * Starts absent, so a click before a listener is set does nothing. Passing null to the setter
     * returns it to absent.
     */
    private Optional<OnHelpIconClickedListener> helpClickListener = Optional.absent();


    public CompassPageHeader(Context c, AttributeSet attrs) {
        super(c, attrs);

        setTitle(R.string.compass_page_title);

        HeaderIconButton helpButton = new HeaderIconButton(c, 0, R.string.fa_question);
        addButtons(ImmutableList.of(helpButton));

        // Button id 0 is the help button created above; any other id is ignored.
        setOnIconClickedListener(buttonId -> {
            if (buttonId == 0 && helpClickListener.isPresent()) {
                helpClickListener.get().onHelpIconClicked();
            }
        });
    }


    // Set listener for pressing the "?" button
    public void setOnHelpIconClickedListener(OnHelpIconClickedListener listener) {
        helpClickListener = Optional.fromNullable(listener);
    }
}
