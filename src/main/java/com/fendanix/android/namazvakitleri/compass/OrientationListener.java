package com.fendanix.android.namazvakitleri.compass;

/**
 * Listener interface for orientation updates in {@link QiblaCompass}.
 *
 * @see QiblaCompass#addListener(OrientationListener)
 */
public interface OrientationListener {
    /**
     * This method is called with the new compass reading.
     *
     * @param gravity The normalized gravity vector.
     * @param north The horizontal north vector.
     * @param heading	This is the compass heading. The angle is given in radians with north
     * 	being 0 or 2*PI.
     * @param unreliable True if the magnetic field magnitude was outside the range 25 to 65.
     */
    public void onHeading(float[] gravity, float[] north, float heading, boolean unreliable);
}
