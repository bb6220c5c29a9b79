package com.evdavia.calcio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A match statistic. It holds no fields, so it parcels to nothing.
 */
public class CalcioStat
	implements Parcelable
{
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CalcioStat createFromParcel(Parcel p) {
            return new CalcioStat();
        }

        public CalcioStat[] newArray(int size) {
            return new CalcioStat[size];
        }
    };

	public int describeContents () {
		return 0;
	}

	public void writeToParcel (Parcel p, int flags) {
		
	}
}
