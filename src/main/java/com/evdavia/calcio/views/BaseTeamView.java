package com.evdavia.calcio.views;

import android.content.Context;

/**
 * Based view, in particular extended by views retrieving team specific data
 */
public abstract class BaseTeamView extends BaseLoadingView {
	
	/**
	 * Subclasses will use this variable to access team name
	 */
	String currentTeam = null;
	
	/**
	 * Instantiate a new view
	 * @param context
	 */
	public BaseTeamView(Context context) {
		super(context);
	}
	
	/**
	 * Set team information and reload data
	 * @param team			team name
	 */
	public void setTeam(String team) {
		currentTeam = team;
		// A null team is stored but skips the reload; any other value reloads at once, even if
		// unchanged.
		if ( currentTeam != null )
			reload();
	}
}
