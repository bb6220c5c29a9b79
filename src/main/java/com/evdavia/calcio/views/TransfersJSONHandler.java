package com.evdavia.calcio.views;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TransfersJSONHandler extends BaseLoadingView.BaseLoadingHandler {
	final TeamTransfersTabView tabView;
	
	TransfersJSONHandler(TeamTransfersTabView view){
		super(view);
		tabView = view;
	}

	@Override
	public void handleJSONArray(JSONArray data) throws JSONException {
		// Parsing runs before showing; a JSONException skips showTransfers and leaves transfers
		// unchanged.
		tabView.parseData(data);
		tabView.showTransfers();
	}

	@Override
	public void handleJSONObject(JSONObject data) {
	}
}
