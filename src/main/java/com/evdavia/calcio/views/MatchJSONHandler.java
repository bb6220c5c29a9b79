/*
 * Receives the match JSON object from the loader and, in this order, parses it into the stats
 * view's match, refreshes the parent's match header and rebuilds the lineups; array results are
 * ignored.
 */
package com.evdavia.calcio.views;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MatchJSONHandler extends BaseLoadingView.BaseLoadingHandler {
	final MatchStatsTabView statsView;
	
	MatchJSONHandler(MatchStatsTabView view) {
		super(view);
		this.statsView = view;
	}

	@Override
	public void handleJSONArray(JSONArray array) { }

	@Override
	public void handleJSONObject(JSONObject json) throws JSONException {
		statsView.parseJSONMatch(json);
		statsView.matchView.updateMatchHeader();
		statsView.showMatchDetails(false);
	}    
}
