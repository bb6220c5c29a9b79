package com.evdavia.calcio.views;

import com.evdavia.calcio.data.JSONHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// subclass of JSONHandler used to notify when data is ready
class MatchVotesJSONHandler extends JSONHandler {
	
	final MatchVotesTabView tabView;
	
	MatchVotesJSONHandler(MatchVotesTabView tabView) {
		super();
		this.tabView = tabView;
	}

	

	/**
	 * The loader is created in MODE_ARRAY, so object responses are ignored.
	 */
	public void handleJSONObject(JSONObject json) {
	}

	public void handleJSONArray(JSONArray jsonArray) throws JSONException {
		// parse votes data and show it
		tabView.parseData(jsonArray);
		tabView.showPagelle();
	}

	public void handleError(Exception e) {
		// on errors, clear votes and show message
		tabView.pagelle = null;
		tabView.showPagelle();
	}

	

}
