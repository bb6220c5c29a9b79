/*
 * Models a football competition as a Parcelable so it can travel between Android components in a
 * Bundle or Intent. Each flag tells what extra data the competition offers, and the string fields
 * hold its identity and display details. The Parcel constructor reads back exactly what
 * writeToParcel writes, in the same order.
 */
package com.evdavia.calcio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioCompetition 
	implements Parcelable
{
	/**
	 * Android uses this factory to rebuild instances and typed arrays from a Parcel; each call
	 * goes to the Parcel constructor below.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CalcioCompetition createFromParcel(Parcel p) {
            return new CalcioCompetition(p);
        }

        public CalcioCompetition[] newArray(int size) {
            return new CalcioCompetition[size];
        }
    };
	
	public String id = null;
	public String name = null;
	public String season = null;
	public String domain = null;
	public String groupFilter = null;
	
	public boolean isNational = false;
	public boolean isArchive = false;
	public boolean hasQuote = false;
	public boolean hasVoti = false;
	public boolean hasHistory = false;
	public boolean hasVideos = false;
	
	public String winnerTeam = null;
	public String info = null;

	public CalcioCompetition () {
		
	}
	
	public CalcioCompetition (String id, String name) {
		this.id = id;
		this.name = name;
	}
	
	/**
	 * Reads the fields in the exact order writeToParcel writes them: five strings, six booleans
	 * stored as ints, then two strings. Adding, removing or reordering a field on one side only
	 * would shift every later value.
	 */
	public CalcioCompetition (Parcel p) {
		id = (String)p.readValue(String.class.getClassLoader());
    	name = (String)p.readValue(String.class.getClassLoader());
    	season = (String)p.readValue(String.class.getClassLoader());
    	domain = (String)p.readValue(String.class.getClassLoader());
    	groupFilter = (String)p.readValue(String.class.getClassLoader());
    	// Each boolean is stored as 1 or 0, so any other int is read back as false.
    	isNational = p.readInt() == 1;
    	isArchive = p.readInt() == 1;
    	hasHistory = p.readInt() == 1;
    	hasQuote = p.readInt() == 1;
    	hasVideos = p.readInt() == 1;
    	hasVoti = p.readInt() == 1;
    	winnerTeam = (String)p.readValue(String.class.getClassLoader());
    	info = (String)p.readValue(String.class.getClassLoader());
	}
	
	public int describeContents () {
		return 0;
	}
	
	/**
	 * Archived competitions show their season so that past editions with the same name stay
	 * distinct, for example "Serie A 2010/11"; otherwise only the name is shown.
	 */
	public String toString () {
		if (isArchive)
			return name+" "+season;
		else
			return name;
	}
	
	/**
	 * Strings go through writeValue, which also records null, so an unset field comes back as
	 * null.
	 */
	public void writeToParcel (Parcel p, int flags) {
		p.writeValue (id);
		p.writeValue (name);
		p.writeValue (season);
		p.writeValue (domain);
		p.writeValue (groupFilter);
		p.writeInt (isNational ? 1 : 0);
		p.writeInt (isArchive ? 1 : 0);
		p.writeInt (hasHistory ? 1 : 0);
		p.writeInt (hasQuote ? 1 : 0);
		p.writeInt (hasVideos ? 1 : 0);
		p.writeInt (hasVoti ? 1 : 0);
		p.writeValue (winnerTeam);
		p.writeValue (info);
	}
	
}
