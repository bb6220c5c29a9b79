package com.evdavia.calcio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioScorer
	implements Parcelable
{
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CalcioScorer createFromParcel(Parcel p) {
            return new CalcioScorer(p);
        }

        public CalcioScorer[] newArray(int size) {
            return new CalcioScorer[size];
        }
    };

	public String player;
	public String minute;
	/**
	 * Outcome of a missed penalty, -1 when unknown.
	 */
	public int type = -1;

	public CalcioScorer () {
		
	}

	public CalcioScorer (Parcel p) {
		player = p.readString ();
		minute = p.readString ();
		type = p.readInt ();
	}

	public int describeContents () {
		return 0;
	}

	public void writeToParcel (Parcel p, int flags) {
		p.writeString (player);
		p.writeString (minute);
		p.writeInt (type);
	}
}
