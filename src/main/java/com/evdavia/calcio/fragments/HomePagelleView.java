/*
 * List view showing the ratings for the fragment's selected matchday. Its loader requests the
 * votes URL for matchdays[matchdayIndex] and flattens each team group into the fragment's pagelle
 * list, a team name followed by its players. It then refreshes the list through PagelleAdapter. An
 * access-denied response is shown as info that ratings are unavailable, and any other failure as a
 * network error.
 */
package com.evdavia.calcio.fragments;

import android.content.Context;
import android.widget.BaseAdapter;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.data.JSONLoaderNotFoundException;
import com.evdavia.calcio.model.CalcioPlayerPagellaGroup;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewUtils;
import com.evdavia.calcio.views.BaseLoadingListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomePagelleView extends BaseLoadingListView {

	final HomeFantasyPagelleFragment fragment;

	public HomePagelleView(HomeFantasyPagelleFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		// The adapter built by the super constructor saw no fragment yet.
		resetAdapter();

		setTitle("");
		this.emptyDataTextId = R.string.fantasy_pagelle_unavailable;
	}

	@Override
	protected BaseAdapter buildAdapter() {
		return new PagelleAdapter(fragment);
	}

	@Override
	protected JSONLoader buildLoader() {
		// Reads matchdays[matchdayIndex], so it relies on load having called super.load only after
		// matchdays was set.
		return new JSONLoader(URLFactory.getMatchdayVotesURL(fragment.matchdays[fragment.matchdayIndex]), new JSONHandler() {

			@Override
			public void handleJSONObject(JSONObject result) {}

			@Override
			public void handleError(Exception e) {
				if (e instanceof JSONLoaderNotFoundException) {
					loadingView.showInfo(R.string.fantasy_pagelle_unavailable);
				}
				else
					loadingView.showError(JSONLoader.getDisplayErrorMessage(e));

			}

			@Override
			public void handleJSONArray(JSONArray result) throws JSONException {

				CalcioPlayerPagellaGroup[] leagues = JsonUtils.parsePagelle(result, "team", "players");
				// A new list replaces the old one, so switching matchday drops the previous
				// ratings. Example: group A with 2 players and group B with 1 give five entries:
				// "A", p1, p2, "B", p3.
				fragment.pagelle = new ArrayList();
				for (int i = 0; i < leagues.length; i++) {
					fragment.pagelle.add(leagues[i].name);
					for (int j = 0; j < leagues[i].pagelle.length; j++) {
						fragment.pagelle.add(leagues[i].pagelle[j]);
					}
				}
				
				refreshContentListView();
				loadingView.hideLoader();
			}
		}, JSONLoader.MODE_ARRAY, true);
	}

	@Override
	public void load() {
		// Loads the matchdays first while they are missing. loadMatchdays calls load again afterwards.
		if(fragment.matchdays != null){
			setTitle(ViewUtils.formatMatchdayName(getContext(), fragment.matchdays[fragment.matchdayIndex]));
			super.load();
		} else fragment.loadMatchdays();
	}

}
