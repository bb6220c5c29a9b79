/*
 * Base Parcelable item that is marked as a section header when its header text is non-null.
 */
package com.evdavia.calcio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioObject implements Parcelable {
	public String header = null;
	
	public CalcioObject () {
		
	}
	
	public CalcioObject (Parcel in) {
		
	}
	
	public int describeContents () {
        return 0;
    }
	
	public String getHeaderText() {
		return header;
	}
	
	public boolean isHeader() {
		return (header != null);
	}
	
	public void setHeaderText(String text) {
		header = text;
	}
	
	/**
	 * Writes nothing, and the Parcel constructor reads nothing, so header is lost when an object
	 * goes through a Parcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {

    }
	
}
