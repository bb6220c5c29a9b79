/*
 * Shows a competition's league table in a loading view, built from a JSON array fetched for the
 * current league. setLeague triggers a fetch, while startLoading reuses the cached standings when
 * there are any. StandingsJSONHandler passes results to setAdapter, which caches the array and
 * builds either one table or one titled table per group. hasShareablePost and getFacebookPost read
 * the same cache.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.model.CalcioFacebookPost;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.LocaleUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandingsView extends BaseLoadingView implements IFacebookShareable{
	
	/**
	 * Reused for every load this view starts, routing results back to setAdapter.
	 */
	JSONHandler handler = new StandingsJSONHandler(this);
	JSONLoader loader = null;
	
	CalcioCompetition league = null;
	
	/**
	 * This view's league's table.
	 */
	JSONArray standings = null;
	
	public StandingsView(Context context) {
		super(context);
	}
	

	
	/**
	 * Adds a header row and then one row per team, straight into container; a null title labels
	 * the header with the plain team string. A missing required field throws, and rows already
	 * added stay.
	 */
	void addStandingsGroup(LayoutInflater inf, ViewGroup container,JSONArray data, String title) throws JSONException {

		boolean hasDetails = AppUtils.getInstance().standingHasDetails(league.id);
		
		View rowView = null;
		// The details flag picks the header layout and also decides whether each team row gets
		// played, won, tied, lost and goal columns.
		if(hasDetails) rowView = inf.inflate(R.layout.standings_row_header, null);
		else rowView = inf.inflate(R.layout.standings_simple_row_view, null);
		((TextView)rowView.findViewById(R.id.standing_position)).setText("");
		if(title==null) {
			((TextView)rowView.findViewById(R.id.standing_label)).setText(R.string.standing_team);
		} else {
			((TextView)rowView.findViewById(R.id.standing_label)).setText(title);
		}
		container.addView(rowView);
		for (int i = 0; i < data.length(); i++) {
			JSONObject standing = data.getJSONObject(i);
			boolean hasAllData = standing.has("goals_f");
			View teamRowView = inf.inflate(R.layout.standings_row_view, null);
				String teamName = standing.getString("name");
				int start = standing.optInt("start", 0);
				String teamId = standing.optString("id", null);
				((ImageView)teamRowView.findViewById(R.id.team_icon)).setImageResource(ViewFactory.getTeamIcon(getContext(), teamName, teamId));
				((TextView)teamRowView.findViewById(R.id.standing_position)).setText(standing.getString("position"));
				// Localized only after the icon lookup, so the icon is chosen from the raw name.
				teamName = LocaleUtils.localizeTeamName(league.isNational, teamName);
				// A nonzero start is appended: a start of 3 turns the label into the name followed
				// by " (3)".
				if(start!=0) {
					teamName = teamName+" ("+start+")";
				}
				((TextView)teamRowView.findViewById(R.id.standing_label)).setText(teamName);
				((TextView)teamRowView.findViewById(R.id.standing_value)).setText(standing.getString("points"));
				
				if(hasDetails) {
					((TextView)teamRowView.findViewById(R.id.standing_played)).setText(standing.getString("played"));
					((TextView)teamRowView.findViewById(R.id.standing_won)).setText(standing.getString("won"));
					((TextView)teamRowView.findViewById(R.id.standing_tied)).setText(standing.getString("tied"));
					((TextView)teamRowView.findViewById(R.id.standing_lost)).setText(standing.getString("lost"));
					((TextView)teamRowView.findViewById(R.id.standing_goals_for)).setText(standing.optString("goals_f", "0"));
					((TextView)teamRowView.findViewById(R.id.standing_goals_against)).setText(standing.optString("goals_a", "0"));
				}
			
			
			ViewFactory.setViewAlternateBg(teamRowView, i);
			container.addView(teamRowView);
		}

	}
	
	@Override
	public View buildContentView(Context context, Object data) {
		return LayoutInflater.from(context).inflate(R.layout.standings, null);
	}

	@Override
	public FacebookPost getFacebookPost() {
		// Builds one line per team in array order, numbered from 1 and joined by an empty center
		// tag, so two entries give "1) A 10pt<center></center>2) B 7pt". Any exception, including
		// having no cached standings or no league, yields null.
		try {
			StringBuffer msg = new StringBuffer();
				for (int i = 0; i < standings.length(); i++) {
					if(i>0) msg.append("<center></center>");
					JSONObject standing = standings.getJSONObject(i);
					msg.append((i+1)+") ").append(standing.getString("name")).append(" ").append(standing.getString("points")).append("pt");
				}
				Resources res = getResources();
				String title = league.toString()+" - "+res.getString(R.string.standings);
				return new CalcioFacebookPost(title, msg.toString());
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	public boolean hasShareablePost() {
		return standings!=null;
	}
	
	/**
	 * Does nothing until a league is set. A cached table is rebuilt without a request unless
	 * reload is set.
	 */
	void loadData(boolean reload) {
		if(league!=null) {
			if(!reload && standings!=null) {
				try {
					setAdapter(standings);
				} catch (Exception e) {
					e.printStackTrace();
					handler.handleError(e);
				}
			} else {
				showLoader();
				if(loader!=null) loader.stop();
				String url = URLFactory.getStandingsURL(league);
				loader = new JSONLoader(url, handler, JSONLoader.MODE_ARRAY, true);
				loader.start();
			}
		}
	}

	@Override
	public void reload() {
		loadData(true);
	}

	@Override
	public void retryButtonClicked() {
		loadData(true);
	}

	/**
	 * Caches data before building, so sharing and a later startLoading use it even when it is
	 * empty. The table is cleared first, so calling this again replaces the rows rather than
	 * appending to them.
	 */
	void setAdapter(JSONArray data) throws JSONException {
		standings = data;
		hideLoader();
			LayoutInflater inflater = LayoutInflater.from(getContext()); 
			ViewGroup table = (ViewGroup)findViewById(R.id.standings_table);
			table.removeAllViews();
			
			if(data.length()==0) {
				showUnavailableStandings();
			} else {
			
			// Grouping is detected from the first entry only: when it holds a "data" array, every
			// entry must be a group with "name" and "data".
			boolean hasGroups = data.getJSONObject(0).has("data");
			if(hasGroups) {
				System.out.println("GROUPS OK");
				String groupTitle = getResources().getString(R.string.group);
				int groupsCount = data.length();
				for (int i = 0; i < groupsCount; i++) {
					JSONObject groupObject = data.getJSONObject(i);
					// A group named A gets the localized group word, a space and A as its title.
					String groupName = groupTitle +" "+groupObject.getString("name");
					addStandingsGroup(inflater, table, groupObject.getJSONArray("data"), groupName);
				}
			} else {
				System.out.println("GROUPS OK");
				addStandingsGroup(inflater, table, data, null);
			}
			
			findViewById(R.id.standings_unavailable).setVisibility(View.GONE);
			findViewById(R.id.standings_scrollview).setVisibility(View.VISIBLE);
		}
	}
	
	// setters
	
	public void setLeague(CalcioCompetition league) {
		// Always fetches again, even for the same league.
		this.league = league;
		reload();
	}

	void showUnavailableStandings() {
		showInfo(R.string.standing_unavailable);
	}

	@Override
	public void startLoading() {
		loadData(false);
	}

}
