/*
 * Caches the app's shared preferences in fields and tells Observers when data should be refreshed.
 * A single instance, built from the first Context given, reads every setting in its constructor.
 * The read methods reload one key each, and the auto-refresh and interval readers reschedule a
 * Timer only when their value changes. The Timer thread posts to a Handler, which marks the object
 * changed and notifies observers on the handler's thread; sendRefreshMessage takes the same path
 * on demand. The setters update the field and commit the key at once.
 */
package com.evdavia.calcio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

public class PreferenceUtils extends Observable {
	static PreferenceUtils	instance		= null;

	Context					ctx				= null;
	boolean					autoRefresh		= false;
	boolean					notificationSound= false;
	boolean					notificationVibra= false;
	boolean					keepDisplayOn   = false;
	/**
	 * Starts at -1, which differs from the fallback of 1, so the first readRefreshInterval always
	 * stores the loaded value.
	 */
	int						refreshInterval	= -1;
	String					favoriteTeam	= null;
	String					favoriteTeamEuro= null;
	boolean					matchComments	= false;
	String					defaultCompetitionId = null;
	String					lastCompetitionId = null;

	Timer					refreshTimer 	= null;
	SharedPreferences		prefs			= null;
	Handler					refreshHandler	= null;


	private PreferenceUtils(Context ctx){
		this.ctx		= ctx;

		// A Handler built without a Looper binds to the constructing thread's Looper, so the first
		// getInstance or initialize call must run on such a thread, and observers are notified
		// there rather than on the Timer thread.
		refreshHandler = new Handler() {
			public void handleMessage(Message msg) {
				setChanged();
				notifyObservers();
			}
		};
		
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		
		readNotificationSound();
		readNotificationVibra();
		// Reading the interval before auto refresh matters: at this point autoRefresh is still
		// false, so nothing is scheduled; readAutoRefresh then schedules the timer with the loaded
		// interval instead of -1.
		readRefreshInterval();
		readAutoRefresh();
		readKeepDisplayOn();
		readFavoriteTeam();
		readFavoriteTeamEuro();
		readMatchComments();
		readLastCompetition();
		readDefaultCompetition();
	}

	/**
	 * Once the instance exists, the context passed to later calls is ignored.
	 */
	public static PreferenceUtils getInstance(Context context) {
		if(instance == null){
			PreferenceUtils.initialize(context);
		}

		return instance;
	}

	/**
	 * Initialize instance
	 * @param ctx
	 */
	public static void  initialize(Context ctx) {
		if(instance == null){
			instance = new PreferenceUtils(ctx);
		}
	} 

	public String getDefaultCompetition() {
		// load default competition id or last if it's empty
		String cid = defaultCompetitionId;
		// An empty preference means "use the last competition", so "" gives lastCompetitionId,
		// while null stays null.
		if(cid != null && defaultCompetitionId.length() == 0)
			cid = lastCompetitionId;
		return cid;
	}

	/**
	 * Return Preference value. Can be empty to refer to LastCompetition
	 * @return
	 */
	public String getDefaultCompetitionPrefValue() {
		return defaultCompetitionId;
	}

	public String getFavoriteTeam(){ return favoriteTeam; }

	public String getFavoriteTeamEuro() {
		return favoriteTeamEuro;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public boolean hasAutoRefresh() {
		return autoRefresh;
	}
	
	public boolean hasNotificationSound() {
		return notificationSound;
	}
	
	public boolean hasNotificationVibra() {
		return notificationVibra;
	}
	
	public void keepScreenOn(View view) {
		System.out.println("KEEP SCREEN ON: " + view+", "+keepDisplayOn);
		view.setKeepScreenOn(keepDisplayOn);
	}

	public void readAutoRefresh() {
		boolean _autoRefresh = prefs.getBoolean("prefAutoRefresh",false);
		if(_autoRefresh!=autoRefresh){
			autoRefresh = _autoRefresh;
			scheduleAutoRefresh();
		}
	}

	public void readDefaultCompetition() {
		// AppUtils.getInstance() supplies the fallback here, so it must return an instance before
		// PreferenceUtils is first built.
		defaultCompetitionId = prefs.getString("prefCompetition",AppUtils.getInstance().getDefaultCompetition());
	}

	public void readFavoriteTeam() {
		favoriteTeam = prefs.getString("prefFavoriteTeam",null);
	}

	public void readFavoriteTeamEuro() {
		favoriteTeamEuro = prefs.getString("prefFavoriteTeamEuro", "Italy");
	}

	public void readKeepDisplayOn() {
		keepDisplayOn = prefs.getBoolean("prefKeepDisplayOn",false);
	}

	public void readLastCompetition() {
		lastCompetitionId = prefs.getString("prefLastCompetition", AppUtils.getInstance().getDefaultCompetition());
	}

	public void readMatchComments() {
		matchComments = prefs.getBoolean("prefMatchComments", true);
		System.out.println("PREF MATCH COMMENTS UPDATED: "+matchComments);
	}

	public void readNotificationSound() {
		notificationSound = prefs.getBoolean("prefNotificationSound", false);
	}
	
	public void readNotificationVibra() {
		notificationVibra = prefs.getBoolean("prefNotificationVibra", false);
	}
	
	public void readRefreshInterval() {
		// If the stored value is missing or not a number, the interval stays at 1 minute.
		int _refreshInterval = 1;
		try{ 
			String prefRefreshInterval = prefs.getString("prefRefreshInterval","1");
			_refreshInterval = Integer.parseInt(prefRefreshInterval);
		}catch(Exception e){}

		if(_refreshInterval!=refreshInterval){	// triggers scheduleAutoRefresh, only if needed
			refreshInterval	= _refreshInterval;
			scheduleAutoRefresh();
		}
	}


	void scheduleAutoRefresh(){
		if(refreshTimer != null){
			// Cancelling and dropping the old timer keeps at most one schedule running after each
			// change.
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}
		if(autoRefresh){
			refreshTimer = new Timer();
			refreshTimer.schedule(new TimerTask() {  
				@Override  
				public void run() {  
					sendRefreshMessage();
				}  

			}, refreshInterval*1000*60, refreshInterval*1000*60);
		}
	}

	/**
	 * Send an update message, not caused by any preference setting.
	 */
	public void sendRefreshMessage() {
		// Can be called from any thread, including the Timer thread; the message is handled on the
		// Handler's thread.
		refreshHandler.sendEmptyMessage(0);
	}

	/**
	 * Save in preferences favorite team
	 * @param favTeam fav team name
	 */
	public void setFavoriteTeam(String favTeam) {
		favoriteTeam = favTeam;
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("prefFavoriteTeam",favoriteTeam);
		// commit writes to storage on the calling thread before it returns.
		prefsEditor.commit();
	}
	
	/**
	 * Save in preferences favorite national team
	 * @param favTeam fav team name
	 */
	public void setFavoriteTeamNational(String favTeam) {
		favoriteTeamEuro = favTeam;
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("prefFavoriteTeamEuro",favoriteTeamEuro);
		prefsEditor.commit();
	}

	public void setLastCompetition(String competitionId) {
		lastCompetitionId = competitionId;
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("prefLastCompetition",lastCompetitionId);
		prefsEditor.commit();
	}

	public boolean showMatchComments() {
		return matchComments;
	}
}
