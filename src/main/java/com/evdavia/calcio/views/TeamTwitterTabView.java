/*
 * A Twitter tab for one team that gives the base view its team-specific message strings and,
 * through setTeam, passes it the "team" kind, a normalized name and the name as given.
 */
package com.evdavia.calcio.views;

import android.content.Context;

import com.evdavia.calcio.R;
import com.evdavia.calcio.utils.ViewFactory;

public class TeamTwitterTabView extends BaseTwitterTabView {

	public TeamTwitterTabView(Context context) {
		super(context, R.string.team_twitter_unknown, R.string.team_twitter_empty);
		setTag("TeamTwitterTabView");
	}

	public void setTeam(String team) {
		setTwitterEntity("team", ViewFactory.normalizeTeamName(team), team);
	}

}
