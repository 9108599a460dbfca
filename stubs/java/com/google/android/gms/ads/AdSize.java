// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// the banner sizes the app asks for, under the real names.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A smart banner is 50 dp high on a phone. */
    public int getHeightInPixels(Context context) {
        // Always 50 dp for a smart banner, whereas the SDK picks 32, 50 or 90 dp by screen height.
        int dp = height == AUTO_HEIGHT ? 50 : height;
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
