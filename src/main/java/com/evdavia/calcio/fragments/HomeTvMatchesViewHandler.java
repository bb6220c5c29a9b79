/*
 * Turns the "matches" JSON array into the fragment's data and view. Each element holds a "date"
 * and a "programs" array, parsed into dates[i] and programs.get(i), so that day i's tab label and
 * list line up. Once every day is parsed, a new HomeTvMatchesMultiView becomes the loading view's
 * content.
 */
package com.evdavia.calcio.fragments;

import com.evdavia.calcio.model.CalcioTvMatch;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.BaseLoadingView.BaseLoadingHandler;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeTvMatchesViewHandler extends BaseLoadingHandler {

	final HomeTvMatchesView matchesView;
	
	HomeTvMatchesViewHandler(HomeTvMatchesView matchesView, BaseLoadingView view) {
		super(view);
		this.matchesView = matchesView;
	}
	
	@Override
	public void handleJSONObject(JSONObject json) {
		// NON USATO
	}

	@Override
	public void handleJSONArray(JSONArray json) throws JSONException {
		matchesView.hideLoader();
		// colleziona le date
		matchesView.fragment.dates = new Date[json.length()];
		matchesView.fragment.programs = new ArrayList<ArrayList<CalcioTvMatch>>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject tvJson = json.getJSONObject(i);
			matchesView.fragment.dates[i] = DateUtils.parse(tvJson.getString("date"));
			matchesView.fragment.programs.add(matchesView.fragment.parseTvPrograms(tvJson.getJSONArray("programs")));
		}
		// Built only after dates and programs are filled, because constructing the multi view
		// already reads them.
		matchesView.setContentView(new HomeTvMatchesMultiView(matchesView.fragment, matchesView.getContext()));
	}

}
