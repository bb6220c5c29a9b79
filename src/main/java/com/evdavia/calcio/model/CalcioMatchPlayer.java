/*
 * Wraps a player with per-match flags and their matching minutes, and is Parcelable. Each array is
 * written as a count followed by its strings.
 */
package com.evdavia.calcio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioMatchPlayer
	implements Parcelable
{
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CalcioMatchPlayer createFromParcel(Parcel p) {
            return new CalcioMatchPlayer(p);
        }

        public CalcioMatchPlayer[] newArray(int size) {
            return new CalcioMatchPlayer[size];
        }
    };
	
	public CalcioPlayer player;
	public String flags[] = null;
	public String flagMinutes[] = null;
	
	/**
	 * Creates a fresh player record holding only the name and shirt number.
	 */
	public CalcioMatchPlayer (String name, String number) {
		player = new CalcioPlayer ();
		player.name = name;
		player.number = number;
	}
	
    public CalcioMatchPlayer (Parcel p) {
		player = (CalcioPlayer)p.readParcelable (CalcioPlayer.class.getClassLoader());
		
		// A count of zero leaves the array null, so an empty array that was written comes back as
		// null.
		int flagsCount = p.readInt ();
		if (flagsCount > 0) {
			flags = new String[flagsCount];
			for (int i=0 ; i<flagsCount ; i++)
				flags[i] = p.readString ();
		}
		
		flagsCount = p.readInt ();
		if (flagsCount > 0) {
			flagMinutes = new String[flagsCount];
			for (int i=0 ; i<flagsCount ; i++)
				flagMinutes[i] = p.readString ();
		}
	}
	
    public int describeContents () {
    	return 0;
    }
    
    public void writeToParcel (Parcel p, int flags) {
    	p.writeParcelable (player, flags);
    	// A null array is written as a count of 0, matching the check in the Parcel constructor.
    	if (this.flags != null) {
    		int length = this.flags.length;
    		p.writeInt (length);
    		for (int i=0 ; i<length ; i++)
    			p.writeString (this.flags[i]);
    	} else
    		p.writeInt (0);
    	
    	if (this.flagMinutes != null) {
    		int length = this.flagMinutes.length;
    		p.writeInt (length);
    		for (int i=0 ; i<length ; i++)
    			p.writeString (this.flagMinutes[i]);
    	} else
    		p.writeInt (0);
    }

}
