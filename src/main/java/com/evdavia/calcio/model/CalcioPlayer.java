/*
 * Holds one player's profile in public fields and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order: index, the nine string fields, then hasTwitter. CREATOR is how the framework reaches that
 * constructor.
 */
package com.evdavia.calcio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioPlayer implements android.os.Parcelable
{
	public int index = 0;
	public String id = null;
	public String name = null;
	public String team = null;
	public String role = null;
	public String height = null;
	public String weight = null;
	public String number = null;
	public String birthDate = null;
	public String country = null;
	public boolean hasTwitter = false;
	/**
	 * Not written to the parcel, so a player read back from a Parcel always has the initializer's
	 * value of true.
	 */
	public boolean completeInfo = true;
	
    public int describeContents()
    {
        return 0;
    }

    public CalcioPlayer()
    {

    }

    public CalcioPlayer(String name, String number)
    {
        this.name = name;
        this.number = number;
    }

    /**
     * writeValue tags each value with its type, so null strings survive the round trip. The second
     * parameter holds the parcel flags and is not used.
     */
    public void writeToParcel( Parcel out, int id )
    {
        out.writeInt(this.index);
        out.writeValue(this.id);
        out.writeValue(this.name);
        out.writeValue(this.team);
        out.writeValue(this.role);
        out.writeValue(this.height);
        out.writeValue(this.weight);
        out.writeValue(this.number);
        out.writeValue(this.birthDate);
        out.writeValue(this.country);
        // The boolean is stored as an int: 1 for true, 0 for false.
        out.writeInt(this.hasTwitter ? 1 : 0);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        public CalcioPlayer createFromParcel( Parcel in )
        {
            return new CalcioPlayer(in);
        }

        @Override
        public CalcioPlayer[] newArray(int size)
        {
            return new CalcioPlayer[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them, or every later field would
     * be misread.
     */
    public CalcioPlayer( Parcel in )
    {
        this.index = in.readInt();
        this.id = (String) in.readValue(String.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.team = (String) in.readValue(String.class.getClassLoader());
        this.role = (String) in.readValue(String.class.getClassLoader());
        this.height = (String) in.readValue(String.class.getClassLoader());
        this.weight = (String) in.readValue(String.class.getClassLoader());
        this.number = (String) in.readValue(String.class.getClassLoader());
        this.birthDate = (String) in.readValue(String.class.getClassLoader());
        this.country = (String) in.readValue(String.class.getClassLoader());
        // Any stored int other than 1 reads back as false.
        this.hasTwitter = in.readInt() == 1;
    }
}
