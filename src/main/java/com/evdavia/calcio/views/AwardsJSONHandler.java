package com.evdavia.calcio.views;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes array responses to TeamAwardsTabView. Object responses are ignored.
 */
class AwardsJSONHandler extends BaseLoadingView.BaseLoadingHandler {

	final TeamAwardsTabView tabView;

	AwardsJSONHandler(TeamAwardsTabView tabView) {
		super(tabView);
		this.tabView = tabView;
	}

	@Override
	public void handleJSONArray(JSONArray data) throws JSONException {
		// The data must be parsed first because the adapter reads the tab's awards.
		tabView.parseData(data);
		tabView.showAwards();
	}

	@Override
	public void handleJSONObject(JSONObject data) {
	}
}
