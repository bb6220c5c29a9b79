package com.evdavia.calcio.views;

import android.content.Context;

/**
 * Based view, in particular extended by views retrieving team specific data
 */
public abstract class BaseLoadingTeamView extends BaseLoadingView {
	
	/**
	 * Subclasses will use this variable to access team name
	 */
	public String currentTeam = null;
	
	/**
	 * Subclass will use this variable to access 'national' team flag (true for national team, false otherwise)
	 */
	public boolean nationalTeam = false;
	
	/**
	 * Instantiate a new view
	 * @param context
	 */
	public BaseLoadingTeamView(Context context) {
		super(context);
	}

	/**
	 * Set team information
	 * @param team			team name
	 * @param national		is a national team?
	 */
	public void setTeam(String team, boolean national) {
		// Only stores the values; nothing reloads here, so they need setting before the view is
		// attached, when loading starts.
		currentTeam = team;
		nationalTeam = national;
	}
}
