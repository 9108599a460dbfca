package com.fendanix.android.namazvakitleri.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Arrays;

/**
 * Filters the raw sensor events using a filter to smooth out changes.
 *
 * This class is used for its Median/Average filtering to prevent sudden changes in sensor
 * readings.
 */
public class SensorSmoother implements SensorEventListener {

    /**
     * Filtered sensor event listener. Will receive filtered events from sensors.
     */
    public  static interface FilteredListener {
        public void onFiltered(float[] accelValues, float[] magnetValues);
    }

    private final FilteredListener listener;

    private float[] accelValues = new float[3];
    private float[] magnetValues = new float[3];

    /**
     * Each axis row has windowSize+2 slots: 0..window-1 form a ring of samples, [window] holds the
     * ring index as a float, and [window+1] holds the running sum.
     */
    private float[][] accelHistory;
    private float[][] magnetHistory;

    private float[] smoothedMagnetic;
    private float[] smoothedGravity;

    private float[] sortBuffer;

    // The size of the sample window used by the filters.
    private int windowSize = 11;

    private int sampleCount ;

    public SensorSmoother(FilteredListener listener) {
        accelHistory = new float[3][windowSize + 2];
        magnetHistory = new float[3][windowSize + 2];
        sortBuffer = new float[windowSize + 2];
        sampleCount = 0;
        this.listener = listener;
    }

    /** Switches between mean and median filtering */
    public boolean useMedian = true;

    /**
     * Sort the newest sample into the history array and compute a moving average or a trimmed
     * moving median.
     *
     * @param newestSample  Newest sample from the sensor.
     * @param history   Array where the historical data is stored.
     *
     * @return  The smoothed data for this axis.
     */
    float medianFilter(float newestSample, float[] history) {
        // How many samples should I average?
        int window = windowSize;

        // Which entry in the array we will store the newest value.
        int indexer = (int) history[window];

        // copy the history array into the sort buffer.
        System.arraycopy(history, 0, sortBuffer, 0, window);

        // The stored index starts at 0, so the first sample lands in slot 1. The new value is
        // added to the sum and the overwritten one subtracted before the slot is replaced.
        indexer = (indexer + 1) % window;
        history[window] = indexer;
        history[window + 1] += newestSample;
        history[window + 1] -= history[indexer];
        history[indexer] = newestSample;

        if (!useMedian) {
            return (history[window + 1]) / window;
        }

        // sortBuffer was copied before this sample was stored, so the median covers the window as
        // it stood before the newest value.
        Arrays.sort(sortBuffer);

        // Average the sorted entries between 15% and 85% of the window.
        int startIndex = max(window * 15 / 100, 1);
        int endIndex = min(window * 85 / 100 + 1, window - 1);
        int count = 0;
        float value = 0;
        for (int i = startIndex; i < endIndex; i++) {
            value += sortBuffer[i];
            count++;
        }

        return value / count;
   }


    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER:
            VectorMath.copyVector(accelValues, event.values);
            break;
        case Sensor.TYPE_MAGNETIC_FIELD:
            VectorMath.copyVector(magnetValues, event.values);
            break;
        }

        if (accelValues == null || magnetValues == null) {
            // We need both to see results
            return;
        }

        if (smoothedMagnetic != null) {
            // Store the smoothed magnetic values to the buffer.
            smoothedMagnetic[0] = medianFilter(magnetValues[0], magnetHistory[0]);
            smoothedMagnetic[1] = medianFilter(magnetValues[1], magnetHistory[1]);
            smoothedMagnetic[2] = medianFilter(magnetValues[2], magnetHistory[2]);
            // Every event of either sensor type runs both filters, so this counts events after the
            // first, not magnetometer readings.
            sampleCount++;
        } else {
            // The first event only seeds the buffers with unfiltered copies. The history rows are
            // still all zero at that point.
            smoothedMagnetic = magnetValues.clone();
        }

        if (smoothedGravity != null) {
            // Store the smoothed gravity values to the buffer.
            smoothedGravity[0] = medianFilter(accelValues[0], accelHistory[0]);
            smoothedGravity[1] = medianFilter(accelValues[1], accelHistory[1]);
            smoothedGravity[2] = medianFilter(accelValues[2], accelHistory[2]);
        } else {
            smoothedGravity = accelValues.clone();
        }
        // Output starts only after more than windowSize filtered events, so the ring is full and
        // the early zero entries are gone. With 11 that is the 13th event overall.
        if (smoothedGravity != null && smoothedMagnetic != null && sampleCount > windowSize) {
            listener.onFiltered(smoothedGravity, smoothedMagnetic);
        }
    }

    private int max(int v1, int v2) {
        if (v1 > v2) {
            return v1;
        }
        return v2;
    }

    private int min(int v1, int v2) {
        if (v1 < v2) {
            return v1;
        }
        return v2;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
