/*
 * Models one matchday of a competition, with its start and end parsed into Dates. It is Parcelable
 * for passing between Android components. isRunning uses the parsed Dates to tell whether today
 * falls inside the matchday.
 */
package com.evdavia.calcio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdavia.calcio.utils.DateUtils;

import java.util.Date;

public class CalcioMatchDay 
	implements Parcelable 
{
	public static final Creator CREATOR = new Creator() {
        public CalcioMatchDay createFromParcel(Parcel in) {
            return new CalcioMatchDay(in);
        }

        public CalcioMatchDay[] newArray(int size) {
            return new CalcioMatchDay[size];
        }
    };
	
	public String id;
	public String name;
	public String start;
	public String end;
	public Date startDate;
	public Date endDate;
	public boolean hasVoti = false;
	
	public boolean validDates = true;
	
	public CalcioCompetition competition = null;

	public CalcioMatchDay()
	{
		
	}
	
	public CalcioMatchDay(String id, String name, String start, String end)
	{
		this(id, name, start, end, false);
	}
	
	/**
	 * Both dates are parsed once here. isRunning and writeToParcel call getTime on them, so they
	 * need a non-null result.
	 */
	public CalcioMatchDay(String id, String name, String start, String end, boolean hasVoti)
	{
		this.id = id;
		this.name = name;
		this.start = start;
		this.end = end;
		this.hasVoti = hasVoti;
		startDate = DateUtils.parse(start);
		endDate = DateUtils.parse(end);
	}

	/**
	 * Reads in the same order writeToParcel writes. hasVoti and validDates are not in the parcel,
	 * so they keep their default values here.
	 */
	public CalcioMatchDay(Parcel in)
	{
		id = in.readString();
		name = in.readString();
		start = in.readString();
		end = in.readString();
		startDate = new Date(in.readLong());
		endDate = new Date(in.readLong());
		competition = (CalcioCompetition)in.readParcelable(CalcioCompetition.class.getClassLoader());
	}
	
	public int describeContents()
	{
        return 0;
    }

	public boolean isRunning()
	{
		long now = new Date().getTime();
		// One full day (86,400,000 ms) is added to the end date, so the matchday stays running
		// through the whole of its last day when endDate falls at midnight.
		return now >= startDate.getTime() && now <= endDate.getTime()+(24*3600*1000);
	}
	
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeLong(startDate.getTime());
        dest.writeLong(endDate.getTime());
        dest.writeParcelable(competition, flags);
    }

}
