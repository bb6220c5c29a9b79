/*
 * Loads the TV match schedule and shows it as one list per day. onViewCreated starts
 * HomeTvMatchesView loading. When the JSON arrives, HomeTvMatchesViewHandler fills dates and
 * programs, calling parseTvPrograms for each day. It then installs a HomeTvMatchesMultiView, whose
 * adapter and click listener read these fields directly. multiViewIndex tracks the selected day
 * tab and survives recreation through the saved-instance Bundle, and the refresh menu item
 * restarts the whole load.
 */
package com.evdavia.calcio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.model.CalcioTvMatch;
import com.evdavia.calcio.model.CalcioTvProgram;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Partite in TV corrente
 * 
 */
public class HomeTvMatchesFragment extends HomeFragment {

	/**
	 * Holds one row list per day, at the same index as that day's entry in dates; it is null until
	 * the first response is parsed.
	 */
	ArrayList<ArrayList<CalcioTvMatch>> programs = null;
	Date[] dates = null;
	/**
	 * Kept so that a new load can stop the previous request before replacing it.
	 */
	JSONLoader loader = null;
	HomeTvMatchesView programsView = null;
	/**
	 * Index of the selected day tab. The multi view writes it on each tab click and reads it as
	 * its default tab whenever it is rebuilt.
	 */
	int multiViewIndex = 0;
	
	@Override
	public String getTitle() {
		return getResources().getString(R.string.home_title_tvmatches);
	}

	void loadPrograms() {
		programsView.startLoading();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.base_refresh_menu, menu);		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// recupera l'indice del multiview
		if (savedInstanceState != null && savedInstanceState.containsKey("multi_index"))
			multiViewIndex = savedInstanceState.getInt("multi_index");
		// crea la vista
		View view = inflater.inflate(R.layout.home_base_view_full, container, false);
		ViewGroup systemFragmentSpace = (ViewGroup) view.findViewById(R.id.home_view_content);
		// The loading view is stored in programsView so that loadPrograms and the refresh action
		// can reach it later.
		systemFragmentSpace.addView(programsView = new HomeTvMatchesView(this, getActivity()));
		return view;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_refresh)
			programsView.reload();
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// salva l'indice attuale del multi view
		outState.putInt("multi_index", multiViewIndex);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts only here, because programsView is created in onCreateView and must exist
		// before startLoading is called.
		loadPrograms();
	}
	
	/**
	 * Flattens one day's entries into list rows, inserting a header row before any entry whose
	 * league differs, by identity, from the previous entry's league. For example, leagues A, A, B
	 * give header A, match, match, header B, match. Leagues A, none, A give header A, match,
	 * match, header A, match, because an entry without a league resets oldLeague to null. Each
	 * entry must have "match", "d" and "dates", or a JSONException is thrown.
	 */
	ArrayList<CalcioTvMatch> parseTvPrograms(JSONArray json) throws JSONException {
		CalcioCompetition oldLeague = null;
		ArrayList<CalcioTvMatch> retPrograms = new ArrayList<CalcioTvMatch>();
		for (int i=0; i < json.length(); i++) {
			JSONObject obj = json.getJSONObject(i);
			JSONObject matchObj = obj.getJSONObject("match");
			CalcioTvMatch match = new CalcioTvMatch();
			String leagueId = matchObj.optString("c",null);
			CalcioCompetition league = leagueId != null ? AppUtils.getInstance().getLeague(getActivity(), leagueId) : null;
			if (league != null && (oldLeague ==null || oldLeague != league)) {
				CalcioTvMatch separator = new CalcioTvMatch();
				separator.setHeaderText(league.toString());
				retPrograms.add(separator);
			}
			match.matchdayName = ViewUtils.formatMatchdayName(getActivity(), obj.getString("d"));
			match.match = JsonUtils.parseMatchInfo(matchObj, league);
			JSONArray datesJson = obj.getJSONArray("dates");
			// Holds one CalcioTvProgram per broadcast date, in JSON order, which the adapter
			// renders as sub-rows.
			CalcioTvProgram events[] = new CalcioTvProgram[datesJson.length()];
			for (int j = 0; j < datesJson.length(); j++)
				events[j] = JsonUtils.parseTvProgram(datesJson.getJSONObject(j));
			match.events = events;
			retPrograms.add(match);
			oldLeague = league;
		}
		return retPrograms;
	}
	
}
