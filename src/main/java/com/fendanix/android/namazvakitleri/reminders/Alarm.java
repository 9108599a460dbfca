/*
 * A Parcelable pair of an alarm id and its trigger time in epoch milliseconds, so it can travel in
 * Intents and Bundles.
 */
package com.fendanix.android.namazvakitleri.reminders;

import android.os.Parcel;
import android.os.Parcelable;

public class Alarm implements Parcelable {
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel parcel) {
            return new Alarm(parcel);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
    private final int alarmId;
    private final Long timeMillis;

    /**
     * Reads fields in the same order writeToParcel writes them, int then long; changing either
     * order corrupts both values.
     */
    public Alarm(Parcel parcel) {
        this.alarmId = parcel.readInt();
        this.timeMillis = parcel.readLong();
    }

    public Alarm(int alarmId, long timeMillis) {
        this.alarmId = alarmId;
        this.timeMillis = timeMillis;
    }

    public int describeContents() {
        return 0;
    }

    public int getAlarmId() {
        return this.alarmId;
    }

    public Long getTimeMillis() {
        return this.timeMillis;
    }

    // derived from the last five digits of the alarm time
    public int requestCode() {
        // For example, 1700000012345 % 100000 gives 12345, so alarms whose times share their last
        // five digits get the same code.
        return (int) (this.timeMillis % 100000L);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.alarmId);
        dest.writeLong(this.timeMillis);
    }
}
