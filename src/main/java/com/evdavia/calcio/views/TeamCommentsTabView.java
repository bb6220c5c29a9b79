/*
 * Tab that fetches a JSON object for the current team, takes its "fb_id" and shows a
 * FacebookCommentsView for it. setTeam triggers a fetch for a non-null team, while startLoading
 * shows the held id instead when one exists. TeamCommentsJSONHandler calls parseData and then
 * showComments.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.utils.URLFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamCommentsTabView extends BaseLoadingView {

	String currentTeam = null;
	JSONLoader currentLoader = null;

	/**
	 * Static, so one id is held for all instances of this tab.
	 */
	static String facebookId = null;

	JSONHandler dataHandler;

	public TeamCommentsTabView(Context context) {
		super(context);
		// The tag lets TeamMultiView find this tab with findViewWithTag.
		this.setTag("TeamCommentsTabView");
		dataHandler = new TeamCommentsJSONHandler(this);
	}

	@Override
	public View buildContentView(Context context, Object data) {
		View myView = LayoutInflater.from(context).inflate(R.layout.team_comments_tabview, null);
		return myView;
	}

	void loadData(boolean reload) {

		if(facebookId!=null && !reload) {
			showComments();
		} else {

			showLoader();
			if(currentLoader!=null) {
				currentLoader.stop();
			}
			showLoader();

			String url = URLFactory.getTeamAwardsURL(currentTeam);
			// Object mode matches TeamCommentsJSONHandler, which ignores arrays.
			currentLoader = new JSONLoader(url, dataHandler, JSONLoader.MODE_OBJECT, true);
			currentLoader.start();

		}

	}

	void parseData(JSONObject obj) throws JSONException {
			// getString throws when "fb_id" is missing, which keeps the previous id.
			facebookId = obj.getString("fb_id");
	}

	@Override
	public void reload() {
		loadData(true);
	}

	@Override
	public void retryButtonClicked() {
		reload();
	}

	public void setTeam(String team) {
		currentTeam = team;
		if(team!=null) reload();
	}

	void showComments() {
		hideLoader();
		ViewGroup parent = (ViewGroup)findViewById(R.id.team_comments_view);
		// Each call adds another comments view to the container; none is removed here.
		FacebookCommentsView comments = new FacebookCommentsView(getContext(), facebookId, FacebookCommentsView.SECTION_TEAM);
		parent.addView(comments);
	}

	@Override
	public void startLoading() {
		if(currentTeam!=null) {
			loadData(false);
		}
	}

}
