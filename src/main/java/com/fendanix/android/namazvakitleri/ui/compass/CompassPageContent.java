/*
 * Holds the compass page's views and switches between a "calculating" placeholder and the live
 * dial with its angle text. A flag tracks which one is shown, so repeated show or hide calls skip
 * view work. The fragment pushes heading, distance, error and hardware state in through the public
 * setters.
 */
package com.fendanix.android.namazvakitleri.ui.compass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.ui.base.PageContentLayout;

import java.util.Locale;

public class CompassPageContent extends PageContentLayout {

    // State
    private boolean compassActive = false;

    // Views
    private final CompassView compassView;
    private final TextView compassAngleText;
    private final TextView kabeDistanceText;
    private final View kabeDistanceContainer;
    private final View kibleCalculatingContainer;
    private final View magnitudeErrorContainer;
    private final View hardwareNotFoundView;


    public CompassPageContent(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.compass_page_content);

        compassView = findViewById(R.id.compassView);
        compassAngleText = findViewById(R.id.compass_angle);
        kabeDistanceText = findViewById(R.id.kabe_distance);
        kabeDistanceContainer = findViewById(R.id.kabe_distance_container);
        kibleCalculatingContainer = findViewById(R.id.kible_calculating_container);
        magnitudeErrorContainer = findViewById(R.id.compass_magnitude_error);
        hardwareNotFoundView = findViewById(R.id.hardware_not_found);
    }


    public void setKabeDistance(double dist) {
        // Locale.US keeps a dot as the decimal separator, so 1234.567 renders as "1234.57 km".
        kabeDistanceText.setText(String.format(Locale.US, "%.2f km", dist));
        kabeDistanceContainer.setVisibility(View.VISIBLE);
    }


    // Shows compass and angle
    public void showCompass() {
        if (! compassActive) {
            // INVISIBLE keeps the placeholder's layout space, so switching between it and the dial
            // does not shift the page.
            kibleCalculatingContainer.setVisibility(View.INVISIBLE);
            compassView.setVisibility(View.VISIBLE);
            compassAngleText.setVisibility(View.VISIBLE);
            compassActive = true;
        }
    }


    // Shows a message when the device compass hardware can't be found
    public void showHardwareNotFound() {
        // The dial is revealed first, which also hides the placeholder, and then the hardware
        // message is shown.
        showCompass();
        hardwareNotFoundView.setVisibility(View.VISIBLE);
    }


    // Update the compass to reflect the current direction
    public void setHeading(float deviceHeading, float kibleAngle) {
        compassView.setRotations(deviceHeading, kibleAngle);

        // The sum is cast to int before the modulo, and values above 180 become negative to give a
        // signed angle. For example, heading 200 plus qibla 150 is 350, which is shown as -10°.
        int angle = (int) (deviceHeading + kibleAngle) % 360;
        if (angle > 180) angle -= 360;

        compassAngleText.setText(String.format(Locale.US, "%d\u00b0", angle));
    }


    // Hide the compass and angle
    public void hideCompass() {
        if (compassActive) {
            kibleCalculatingContainer.setVisibility(View.VISIBLE);
            compassView.setVisibility(View.INVISIBLE);
            compassAngleText.setVisibility(View.INVISIBLE);
            compassActive = false;
        }
    }


    // Show/hide the major magnetic vector difference error message
    public void setMagnitudeError(boolean active) {
        if (active) {
            magnitudeErrorContainer.setVisibility(View.VISIBLE);
        }
        else {
            // GONE, unlike the INVISIBLE used for the dial, frees the message's space when there
            // is no error.
            magnitudeErrorContainer.setVisibility(View.GONE);
        }
    }
}
