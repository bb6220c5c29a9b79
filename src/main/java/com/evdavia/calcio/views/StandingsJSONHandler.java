/*
 * Routes a StandingsView's loader results: an array goes to setAdapter, a not-found error shows
 * the unavailable message, and other errors fall to the base handler.
 */
package com.evdavia.calcio.views;

import com.evdavia.calcio.data.JSONLoaderNotFoundException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StandingsJSONHandler extends BaseLoadingView.BaseLoadingHandler {


	final StandingsView standingsView;

	StandingsJSONHandler(StandingsView standingsView) {
		super(standingsView);
		this.standingsView = standingsView;
	}

	@Override
	public void handleError(Exception err) {
		// A table the store lacks is shown as unavailable, not as a network error.
		if (err instanceof JSONLoaderNotFoundException)
			standingsView.showUnavailableStandings();
		else
			super.handleError(err);
	}

	@Override
	public void handleJSONArray(JSONArray data) throws JSONException {
		standingsView.setAdapter(data);
	}

	/**
	 * Objects are ignored; the view requests array mode.
	 */
	@Override
	public void handleJSONObject(JSONObject data) {
	}
}
