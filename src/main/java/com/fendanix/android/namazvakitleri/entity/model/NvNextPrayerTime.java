/*
 * Immutable result for the upcoming prayer time: its index, the milliseconds left until it, and
 * whether it falls today.
 */
package com.fendanix.android.namazvakitleri.entity.model;

public class NvNextPrayerTime {
    private final int nextNV;
    private final long remainingTimeInMillis;
    private final boolean today;

    public NvNextPrayerTime(int nextNV, long remainingTimeInMillis, boolean today) {
        this.nextNV = nextNV;
        this.remainingTimeInMillis = remainingTimeInMillis;
        this.today = today;
    }

    public int getNextNV() {
        return nextNV;
    }

    public long getRemainingTimeInMillis() {
        return remainingTimeInMillis;
    }

    /**
     * A remaining time of -1 marks the result as unavailable; any other value, including 0, counts
     * as available.
     */
    public boolean isAvailable() {
        return remainingTimeInMillis != -1;
    }

    public boolean isToday() {
        return today;
    }
}
