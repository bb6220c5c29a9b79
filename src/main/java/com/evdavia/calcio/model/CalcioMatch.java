/*
 * Models one match with its teams, scores, scorers, statistics and schedule, and is Parcelable so
 * it can move between Android components. The Parcel constructor and writeToParcel must keep the
 * same field order. Facebook comment ids are loaded by parseFacebookIds and chosen per language by
 * getFacebookId. A short-lived Timer clears the recentGoal flag after a goal alert has been shown.
 */
package com.evdavia.calcio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CalcioMatch 
	implements Parcelable 
{
	public static final Creator CREATOR = new Creator() {
        public CalcioMatch createFromParcel(Parcel in) {
            return new CalcioMatch(in);
        }

        public CalcioMatch[] newArray(int size) {
            return new CalcioMatch[size];
        }
    };
    
    /**
     * Time, in milliseconds, that recentGoal stays true after recentGoalNotified is called.
     */
    public static final int RECENT_GOAL_ALERT_MILLIS = 2000;
    
	public int index = 0;
	public String id;
	/**
	 * Volatile because the Timer thread clears this flag while UI code may be reading it.
	 */
	public volatile boolean recentGoal = false;
	public CalcioCompetition competition = null;
	public String matchdayId = null;
	public String group;
	public String homeScore;
	public String awayScore;
	public CalcioTeam homeTeam;
	public CalcioTeam awayTeam;
	public CalcioScorer[] homeScorers;
	public CalcioScorer[] awayScorers;
	public CalcioScorer[] homeMissedPenalties = null;
	public CalcioScorer[] awayMissedPenalties = null;
	public CalcioStat stats[];
	public String venue = null;
	public String referee = null;
	public String time = null;
	public String dateString = null;
	public Date date = null;
	public String minute = null;
	public boolean probableLineups = false;
	String facebookId = null;
	/**
	 * Maps language codes to Facebook ids. The "xx" key holds the fallback id used when the device
	 * language has no entry of its own.
	 */
	Hashtable facebookIds = null;
	
	public int status = -1;
	
	/**
	 * Non-null only while a reset of recentGoal is pending, which keeps a second timer from
	 * starting.
	 */
	volatile Timer recentGoalTimer = null;

	public CalcioMatch() {
		super();
	}
	
	/**
	 * The read order must match writeToParcel exactly. Neither side carries facebookIds, so a
	 * rebuilt match has only the single facebookId.
	 */
	public CalcioMatch(Parcel in) {
        this.index = in.readInt();
        this.recentGoal = in.readByte() == 1;
        this.id = in.readString();
        this.competition = in.readParcelable(CalcioCompetition.class.getClassLoader());
        this.matchdayId = (String)in.readValue(String.class.getClassLoader());
        this.group = in.readString();
        this.homeScore = in.readString();
        this.awayScore = in.readString();
        this.homeTeam = in.readParcelable(CalcioTeam.class.getClassLoader());
        this.awayTeam = in.readParcelable(CalcioTeam.class.getClassLoader());
        this.homeScorers = (CalcioScorer[]) in.createTypedArray(CalcioScorer.CREATOR);
        this.awayScorers = (CalcioScorer[]) in.createTypedArray(CalcioScorer.CREATOR);
        this.homeMissedPenalties = (CalcioScorer[]) in.createTypedArray(CalcioScorer.CREATOR);
        this.awayMissedPenalties = (CalcioScorer[]) in.createTypedArray(CalcioScorer.CREATOR);
        this.stats = (CalcioStat[]) in.createTypedArray(CalcioStat.CREATOR);
        this.referee = in.readString();
        this.venue = in.readString();
        this.time = in.readString();
        this.dateString = in.readString();
        // A match written with a null date arrives here as a Date at epoch 0, not as null.
        this.date = new Date(in.readLong());
        this.minute = in.readString();
        this.facebookId = in.readString();
        this.status = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeByte((byte) (this.recentGoal ? 1 : 0));
        dest.writeString(this.id);
        dest.writeParcelable(this.competition, flags);
        dest.writeValue(this.matchdayId);
        dest.writeString(this.group);
        dest.writeString(this.homeScore);
        dest.writeString(this.awayScore);
        dest.writeParcelable(this.homeTeam, flags);
        dest.writeParcelable(this.awayTeam, flags);
        dest.writeTypedArray(this.homeScorers, flags);
        dest.writeTypedArray(this.awayScorers, flags);
        dest.writeTypedArray(this.homeMissedPenalties, flags);
        dest.writeTypedArray(this.awayMissedPenalties, flags);
        dest.writeTypedArray(this.stats, flags);
        dest.writeString(this.referee);
        dest.writeString(this.venue);
        dest.writeString(this.time);
        dest.writeString(this.dateString);
        dest.writeLong(this.date != null ? this.date.getTime() : 0);
        dest.writeString(this.minute);
        dest.writeString(this.facebookId);
        dest.writeInt(this.status);
    }
		
	/// Helper methods
	
	public String getFacebookId () {
		// Falls back to the single facebookId. The per-language table is consulted only when
		// AppUtils enables filtering by locale.
		String id = this.facebookId;
		
		// cambia ID in base alla lingua di sistema
		if (AppUtils.getInstance().filterCommentsByLocale()) {
			String languageCode = Locale.getDefault().getLanguage();
			// Italian devices keep the main id unless it is null. Other languages take their own
			// entry, or else the "xx" entry. Example: with language "fr" and only "it" and "xx"
			// keys present, the "xx" id is returned.
			if (facebookIds != null && (languageCode.compareTo("it") != 0 || this.facebookId == null)) {
				if (facebookIds.containsKey(languageCode))
					id = (String)facebookIds.get(languageCode);
				else if (facebookIds.containsKey("xx"))
					id = (String)facebookIds.get("xx");
			}
		}
		
		return id;
	}
	
	public String getFacebookId (String languageCode) {
		// Unlike the no-argument version, this one has no "xx" fallback: an unknown or null
		// language code keeps the main facebookId.
		String id = this.facebookId;
		
		// cambia ID in base alla lingua indicata
		if (AppUtils.getInstance().filterCommentsByLocale()) {
			if (languageCode != null && facebookIds != null) {
				if (facebookIds.containsKey(languageCode))
					id = (String)facebookIds.get(languageCode);
			}
		}
		
		return id;
	}
	
	public boolean hasMultipleFacebookIds () {
		// Only the "xx" fallback key counts as proof of several ids; a table holding only language
		// keys returns false.
		return (facebookIds != null && facebookIds.containsKey("xx"));
	}
	
	/**
	 * Compares only day, month and year in the default time zone. Any match dated today counts as
	 * running, whatever its kick-off time or status.
	 */
	public boolean isRunning () {
		Calendar now = Calendar.getInstance();
		Calendar g = Calendar.getInstance();
		g.setTime (date);
		
		if (now.get (Calendar.DAY_OF_MONTH) == g.get (Calendar.DAY_OF_MONTH) &&
			now.get (Calendar.MONTH) == g.get (Calendar.MONTH) &&
			now.get (Calendar.YEAR) == g.get (Calendar.YEAR))
		{
			return true;
		} else return false;
	}
	
	public void parseFacebookIds (JSONObject json) {
		// An empty "fbId" string becomes null through setFacebookId.
		setFacebookId (json.optString("fbId", null));
		
        if (json.has("fb")) {
        	// Any "fb" key replaces the table, even when its value is not an object, which leaves
        	// the table empty.
        	facebookIds = new Hashtable ();
        	JSONObject fbIds = json.optJSONObject("fb");
        	if (fbIds != null) {
        		Iterator it = fbIds.keys();
	            while (it.hasNext()) {
	            	String lang = (String)it.next();
	            	String id = fbIds.optString (lang, null);
	            	// Empty ids are skipped, so only languages with a real id can be chosen later.
	            	if (id != null && id.length() > 0)
	            		facebookIds.put (lang, id);
	            }
        	}
        }
	}
	
	/**
	 * Only one timer is started while one is pending. The reset runs on the Timer's thread
	 * RECENT_GOAL_ALERT_MILLIS later, not on the caller's thread, and then ends that thread.
	 */
	public void recentGoalNotified () {
		if (recentGoalTimer == null && this.recentGoal) {
			recentGoalTimer = new Timer ();
			recentGoalTimer.schedule (new TimerTask () {
				public void run() {
					// Runs on the Timer thread. Cancelling ends that thread, and clearing the
					// field allows the next goal to start a new timer.
					recentGoal = false;
					recentGoalTimer.cancel();
					recentGoalTimer = null;
				}
			}, RECENT_GOAL_ALERT_MILLIS);
		}
	}
	
	public void setDate (String dateString, String timeString, String timezoneString)
	{
		// A five-character time such as "20:45" is combined with the date and time zone, then
		// formatted again from the resulting Date. Any other time string is kept unchanged, and
		// only the date part is parsed.
		if (timeString != null && timeString.length() == 5)
		{
			date = DateUtils.parseDatetime(dateString, timeString, timezoneString);
			time = DateUtils.formatTime(date);
		} else {
			date = DateUtils.parse(dateString);
			time = timeString;
		}
		this.dateString = dateString;
	}

	public void setFacebookId (String fbId)
	{
		facebookId = fbId;
		// An empty id is normalised to null, so later checks need to test only for null.
		if (facebookId != null && facebookId.length() == 0)
			facebookId = null;
	}

	public void setFacebookIds (Hashtable fbIds)
	{
		facebookIds = fbIds;
	}
	
	
}
