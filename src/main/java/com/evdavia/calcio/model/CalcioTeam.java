/*
 * Holds a team's name, id, coach and match players, and can be passed as a Parcelable. The players
 * are written with writeTypedArray and rebuilt through CalcioMatchPlayer's own CREATOR.
 */
package com.evdavia.calcio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioTeam implements Parcelable
{
    @Override
    public int describeContents()
    {
        return 0;
    }

	public String name;
	public String id;
	public String coach;
    public CalcioMatchPlayer[] players;

    public CalcioTeam(String name)
    {
        this.name = name;
    }

	/**
	 * Upper-cases the first character and lower-cases the rest, so "JUVENTUS" becomes "Juventus".
	 * A null or empty name throws.
	 */
	public String getFormattedName()
	{
		return name.substring(0,1).toUpperCase() + name.substring(1).toLowerCase();
	}

    /**
     * Reads the fields in the order writeToParcel writes them. If a null players array was
     * written, createTypedArray gives null back.
     */
    public CalcioTeam(Parcel in)
    {
        this.name = in.readString();
        this.id = in.readString();
        this.coach = in.readString();
        this.players = (CalcioMatchPlayer[]) in.createTypedArray(CalcioMatchPlayer.CREATOR);
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeString(this.id);
        out.writeString(this.coach);
        out.writeTypedArray(this.players, flags);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {

        public CalcioTeam createFromParcel(Parcel in)
        {
            return new CalcioTeam(in);
        }

        public CalcioTeam[] newArray(int size)
        {
            return new CalcioTeam[size];
        }

    };
}
