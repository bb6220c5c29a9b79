package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioPlayerPagella;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchVotesTabView extends BaseMatchTabLoadingView {
	
	JSONLoader			currentLoader	= null;
	JSONHandler			dataHandler;
	
	/**
	 * This tab's votes; the error handler clears them.
	 */
	CalcioPlayerPagella[][] pagelle = null;
	
	public MatchVotesTabView(Context context) {
		super(context);
		
		// init loader for this tab
		findViewById(R.id.view_loader_progress).setVisibility(View.GONE);
		((TextView)findViewById(R.id.view_loader_text)).setText(R.string.loading);
		setTag("MatchVotesTabView");
		
		dataHandler = new MatchVotesJSONHandler(this);
	}
	
	@Override
	public View buildContentView(Context context, Object params) {
		TableLayout contentView = new TableLayout(getContext());
		contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		return contentView;
	}

	@Override
	public void loadData(boolean forceReload) {
		
		System.out.println("PAGELLE: " + match + ", " + pagelle);
		// Cached votes are reused unless forceReload is set. With no match, or a competition
		// without votes, no request is made.
		if (match == null || match.competition == null || !match.competition.hasVoti || pagelle != null && !forceReload) {
			showPagelle();
			return;
		}
		
		((ViewGroup)getContentView()).removeAllViews();
		
		showLoader();
		
		// Any earlier request is stopped before currentLoader is replaced.
		if (currentLoader != null) {
			currentLoader.stop();
		}
		
		showLoader();
		String url = URLFactory.getMatchVotesURL(match);
		
		currentLoader = new JSONLoader(url, dataHandler, JSONLoader.MODE_ARRAY, true);
		currentLoader.start();
		
	}

	
	/**
	 * Redraws from the tab's array each time the tab becomes visible, so votes loaded while it
	 * was hidden appear.
	 */
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE) {
			showPagelle();
		}
	}
	
	
	// parse json array to fill pagelle (one entry per team, at most two)
	void parseData(JSONArray jsonPagelle) throws JSONException {

		// The outer length is always 2, so showPagelle's length check passes once parsing has
		// started. An input with fewer than two entries leaves the missing slot null, shown as a
		// team without votes.
		pagelle = new CalcioPlayerPagella[2][];
		
		int numPlayers = jsonPagelle.length();
		
		// Entries past the second are ignored. Slot 0 is shown under the home team and slot 1
		// under the away team.
		for (int i = 0; i < numPlayers && i < 2; i++) {

			JSONObject jsonPlayers = jsonPagelle.getJSONObject(i);
			List<CalcioPlayerPagella> players = new ArrayList<CalcioPlayerPagella>();
			JSONArray jsonPlayerList = jsonPlayers.getJSONArray("players");
			
			for (int j = 0; j < jsonPlayerList.length(); j++) {
				players.add(JsonUtils.parsePagella(jsonPlayerList.getJSONObject(j)));
			}
			
			
			pagelle[i] = new CalcioPlayerPagella[players.size()];
			players.toArray(pagelle[i]);
		}
	}
	
	void showPagelle() {
		
		hideLoader();
		
		ViewGroup votesView = (ViewGroup)getContentView();
		votesView.removeAllViews();
		
		// Null means the votes were never loaded, or were cleared after an error.
		if (pagelle == null || pagelle.length != 2) {
			// if match is passed and votes are not available, just show no-content message
			if (match == null || match.status == 3) {
				showInfo(R.string.match_votes_empty);
			} else {
				showInfo(R.string.match_votes_notstarted);
			}
			return;
		}
		
		int numPlayers = pagelle.length;
		
		for (int i = 0; i < numPlayers; i++) {
			// header with the team name
			View header = LayoutInflater.from(getContext()).inflate(R.layout.match_votes_header, null);
			((TextView)header.findViewById(R.id.listitem_label)).setText((i == 0) ? match.homeTeam.name : match.awayTeam.name);
			
			votesView.addView(header);
			
			CalcioPlayerPagella[] team = pagelle[i];
			int len = team != null ? team.length : 0;
			
			// rows with votes
			for (int j = 0; j < len; j++) {
				votesView.addView(ViewFactory.buildPlayerPagellaView(getContext(), null, team[j], j, false));
			
			}
		}

	}

	
}
