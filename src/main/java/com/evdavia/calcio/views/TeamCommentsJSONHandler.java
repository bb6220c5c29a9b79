/*
 * Passes an object response to TeamCommentsTabView, which stores its id and then shows the
 * comments; array responses are ignored.
 */
package com.evdavia.calcio.views;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeamCommentsJSONHandler extends BaseLoadingView.BaseLoadingHandler {

	final TeamCommentsTabView tabView;

	TeamCommentsJSONHandler(TeamCommentsTabView tabView) {
		super(tabView);
		this.tabView = tabView;
	}

	@Override
	public void handleJSONArray(JSONArray data) {
	}

	@Override
	public void handleJSONObject(JSONObject data) throws JSONException {
		// A parse failure throws before showComments runs.
		tabView.parseData(data);
		tabView.showComments();
	}
}
