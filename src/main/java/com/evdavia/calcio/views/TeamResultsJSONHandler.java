/*
 * Feeds the results loader's array to TeamResultsTabView, parsing it and then showing it; a
 * JSONException from parsing is thrown to the caller rather than handled here.
 */
package com.evdavia.calcio.views;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeamResultsJSONHandler extends BaseLoadingView.BaseLoadingHandler {
	final TeamResultsTabView tabView;
	
	TeamResultsJSONHandler(TeamResultsTabView view){
		super(view);
		tabView = view;
	}

	@Override
	public void handleJSONArray(JSONArray data) throws JSONException {
		tabView.parseResults(data);
		tabView.showResults();
	}

	@Override
	public void handleJSONObject(JSONObject data) {
	}
}
