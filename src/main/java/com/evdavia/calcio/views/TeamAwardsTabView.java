package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioTeamAward;
import com.evdavia.calcio.utils.URLFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Awards list for one team, shown as a header followed by one row per award.
 */
public class TeamAwardsTabView extends BaseLoadingView {

	String currentTeam = null;
	JSONLoader currentLoader = null;

	/**
	 * This tab's awards. Index 0 is always an empty placeholder for the header row.
	 */
	CalcioTeamAward[] awards = null;

	JSONHandler dataHandler;

	public TeamAwardsTabView(Context context) {
		super(context);
		this.setTag("TeamAwardsTabView");

		dataHandler = new AwardsJSONHandler(this);
	}

	@Override
	public View buildContentView(Context context, Object data) {
		// Cache colour hint and background are both white so scrolling does not flash a different
		// colour.
		ListView view = 
			(ListView)LayoutInflater.from(context).inflate(R.layout.team_squad_tabview, null);
		view.setCacheColorHint(Color.WHITE);
		view.setBackgroundColor(Color.WHITE);
		Log.i("Team Transfers View", "build content view: " + view);
		return view;
	}

	void loadData(boolean reload) {

		// Without reload, the awards this tab loaded are shown again.
		if(awards!=null && !reload) {
			showAwards();
		} else {

			showLoader();
			if(currentLoader!=null) {
				currentLoader.stop();
			}
			showLoader();

			String url = URLFactory.getTeamAwardsURL(currentTeam);
			currentLoader = new JSONLoader(url, dataHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();

		}

	}

	/**
	 * Throws on an entry missing "name", "num" or "years", leaving the previous awards untouched.
	 * Three awards give a length of 4, with the header at 0.
	 */
	void parseData(JSONArray data) throws JSONException {
		ArrayList<CalcioTeamAward> awardList = new ArrayList<CalcioTeamAward>();
		// Placeholder for position 0, which AwardsAdapter renders as the header.
		CalcioTeamAward p = new CalcioTeamAward();
		awardList.add(p);
		int count = data.length();
		for (int i = 0; i < count; i++) {
			JSONObject obj = data.getJSONObject(i);
			p = new CalcioTeamAward();
			p.name = obj.getString("name");
			p.count = obj.getString("num");
			p.years = obj.getString("years");			
			awardList.add(p);
		}
		awards = new CalcioTeamAward[awardList.size()];
		awardList.toArray(awards);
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
		// A null team clears the current team without loading.
		if(team!=null) reload();
	}

	void showAwards() {
		hideLoader();
		// show awards
		ListView list = (ListView)findViewById(R.id.team_squad);
		AwardsAdapter adapter = new AwardsAdapter(this);
		list.setAdapter(adapter);
	}

	@Override
	public void startLoading() {
		// Nothing is fetched until a team is set.
		if(currentTeam!=null) {
			loadData(false);
		}
	}

}
