package com.evdavia.calcio.views;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes array responses to TeamAwardsTabView. Object responses are ignored.
 */
class AwardsJSONHandler extends BaseLoadingView.BaseLoadingHandler {

	final TeamAwardsTabView tabView;

	AwardsJSONHandler(TeamAwardsTabView teamSquadTabView) {
		super(teamSquadTabView);
		this.tabView = teamSquadTabView;
	}

	@Override
	public void handleJSONArray(JSONArray data) throws JSONException {
		// The data must be parsed first because the adapter reads the tab's squad.
		tabView.parseData(data);
		tabView.showTransfers();
	}

	@Override
	public void handleJSONObject(JSONObject data) {
	}
}
