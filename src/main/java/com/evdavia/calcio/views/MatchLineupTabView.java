/*
 * Shows the lineups, substitutes and coaches of one match in a tab, and refreshes them from a JSON
 * match feed. A forced loadData stops any earlier loader and starts a new one for the match URL.
 * MatchJSONHandler receives the object, and parseJSONMatch writes minute, venue, status, scores,
 * scorers, missed penalties and players into the shared match. The parent MatchView's header is
 * then refreshed and showMatchDetails rebuilds the panels. setMatch draws whatever the match
 * already holds before reloading, so the panels show cached data while the request runs.
 */
package com.evdavia.calcio.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioMatchPlayer;
import com.evdavia.calcio.model.CalcioScorer;
import com.evdavia.calcio.utils.MediaUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.VibraUtils;
import com.evdavia.calcio.utils.ViewFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchLineupTabView extends BaseMatchTabLoadingView {
	
	/**
	 * Loader of the request in flight, kept so that a forced reload can stop it before starting a
	 * replacement.
	 */
	JSONLoader matchLoader;
	JSONHandler handler;
	/**
	 * Parent view whose header is refreshed after each parsed response.
	 */
	public MatchView matchView;
	
	public MatchLineupTabView(Context context, MatchView matchView) {
		super(context);
		
		this.matchView = matchView;
		
		setTag("MatchLineupTabView");
		
		handler = new MatchJSONHandler();
		
	}

	@Override
	public View buildContentView(Context context, Object status) {
		LinearLayout matchContent = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.match_lineups, null);
		Log.i("Match Lineup View", "build content view: " + matchContent);
		return matchContent;
	}

	@Override
	public void loadData(boolean forced) {
		// Only forced loads fetch; an unforced call leaves the panels as they are.
		if (forced) {
			if(matchLoader != null)
				matchLoader.stop();
			
			// A match with an empty id requests nothing and shows no loader.
			if(match.id.compareTo("") != 0)
			{
				showLoader();
				matchLoader = new JSONLoader(URLFactory.getMatchURL(match), handler, JSONLoader.MODE_OBJECT, true);
				matchLoader.start();
			}
		}
	}
	
	
	/**
	 * getString, getInt and getJSONArray throw JSONException on a missing required key, which
	 * stops the update part way through. The "m_pen" arrays are optional; when one is absent, that
	 * team's missed penalties keep their old value.
	 */
	void parseJSONMatch(JSONObject jsonMatch) throws JSONException
	{
		match.minute = jsonMatch.getString("minute");
		match.venue = jsonMatch.getString("venue");
		match.status =	jsonMatch.getInt("status");
		String homeScore = jsonMatch.getString("homeGoal");
		String awayScore = jsonMatch.getString("awayGoal");
		
		System.out.println("SCORES: " + homeScore + "; " + awayScore + ", " + match.homeScore + ", " + match.awayScore); 
		
		// Scores are compared as strings against the values stored by the last update. Any change
		// on either side, e.g. "1" becoming "2", plays the goal sound and/or vibrates according to
		// the user's preferences before the new scores are stored.
		if(homeScore.compareTo(match.homeScore) != 0 || awayScore.compareTo(match.awayScore) != 0)
		{
			if (PreferenceUtils.getInstance(getContext()).hasNotificationSound())
				MediaUtils.getInstance().playGoalSound();
			
			if (PreferenceUtils.getInstance(getContext()).hasNotificationVibra())
				VibraUtils.getInstance().vibrateGoal();
		}
		
		match.homeScore = homeScore;
		match.awayScore = awayScore;
		
		
		// Teams are read by position: index 0 is home and index 1 is away.
		JSONArray jsonTeams = jsonMatch.getJSONArray("teams");
		
		JSONObject jsonHomeTeam = jsonTeams.getJSONObject(0);
		JSONObject jsonAwayTeam = jsonTeams.getJSONObject(1);
		
		match.homeScorers = parseScorers(jsonHomeTeam.getJSONArray("scorers"));
		match.awayScorers = parseScorers(jsonAwayTeam.getJSONArray("scorers"));
		
		if(jsonHomeTeam.has("m_pen"))
			match.homeMissedPenalties = parseScorers(jsonHomeTeam.getJSONArray("m_pen"));
		if(jsonAwayTeam.has("m_pen"))
			match.awayMissedPenalties = parseScorers(jsonAwayTeam.getJSONArray("m_pen"));
		
		match.homeTeam.players = parsePlayers(jsonHomeTeam.getJSONArray("players"));
		match.awayTeam.players = parsePlayers(jsonAwayTeam.getJSONArray("players"));
		
	}
	
	/**
	 * Builds one player per array entry in feed order, which showMatchDetails relies on to split
	 * starters from substitutes.
	 */
	CalcioMatchPlayer[] parsePlayers(JSONArray data) throws JSONException
	{
		CalcioMatchPlayer[] players = new CalcioMatchPlayer[data.length()];
		
		for (int i = 0, t = data.length(); i < t; i++) {
			JSONObject jsonPlayer = data.getJSONObject(i);

			CalcioMatchPlayer player = new CalcioMatchPlayer(jsonPlayer.getString("name"), jsonPlayer.getString("number"));
			
			// Flags are optional. A missing or malformed "flags" array throws and the exception is
			// swallowed here; "flags_m" is then skipped as well, and neither field is assigned.
			try 
			{
				JSONArray flags = jsonPlayer.getJSONArray("flags");
				if(flags != null)
				{
					player.flags = new String[flags.length()];
					for (int j = 0, k = flags.length(); j < k; j++) 
					{
						player.flags[j] = flags.getString(j);
					}
				}
				
				JSONArray flagMinutes = jsonPlayer.getJSONArray("flags_m");
				if(flagMinutes != null)
				{
					player.flagMinutes = new String[flagMinutes.length()];
					for (int j = 0, k = flagMinutes.length(); j < k; j++) 
					{
						player.flagMinutes[j] = flagMinutes.getString(j);
					}
				}
			} 
			catch (Exception e) {}
			
			players[i] = player;
		}
		
		return players;	
	}
	
	/**
	 * Reads the name and minute of each entry; used for both scorers and missed penalties.
	 */
	CalcioScorer[] parseScorers(JSONArray data) throws JSONException
	{
		CalcioScorer[] scorers = new CalcioScorer[data.length()];
		
		for (int i = 0, t = data.length(); i < t; i++) {
			JSONObject jsonScorer = data.getJSONObject(i);

			CalcioScorer scorer  =  new CalcioScorer();
			
			scorer.player 	= jsonScorer.getString("name");
			scorer.minute	= jsonScorer.getString("minute");
			
			scorers[i] = scorer;
		}
		
		return scorers;	
	}	


	/**
	 * Draws at once from the data the match already carries, with initializing set so the
	 * unavailable message stays hidden, then calls reload.
	 */
	@Override
	public void setMatch(CalcioMatch match) 
	{
		super.setMatch(match);
		if(match != null) {
			showMatchDetails(true);
			reload();
		}
	}
	
	/**
	 * Clears and refills the coach, starter and substitute panels from match. When initializing is
	 * true, the "lineups unavailable" message stays hidden even if no players are known, as on the
	 * first draw before data arrives.
	 */
	void showMatchDetails(boolean initializing)
	{
		hideLoader();
		
		ViewGroup lineupsPanel = (ViewGroup)findViewById(R.id.match_lineups);
		lineupsPanel.removeAllViews();
		
		ViewGroup substitutesPanel = (ViewGroup)findViewById(R.id.match_substitutes);
		substitutesPanel.removeAllViews();

		ViewGroup coachesPanel;
		
		// The coaches panel may be absent from the inflated layout, so it is only touched when
		// found. A single row shows both coaches, and either of them may be null.
		if(findViewById(R.id.match_coaches_panel) != null)
		{
		
			if(match.homeTeam.coach != null || match.awayTeam.coach != null)
			{
				findViewById(R.id.match_coaches_panel).setVisibility(View.VISIBLE);
				coachesPanel = (ViewGroup)findViewById(R.id.match_coaches);
				coachesPanel.removeAllViews();
				
				coachesPanel.addView(ViewFactory.buildLineupItemView(getContext(), match.homeTeam.coach, match.awayTeam.coach, null, 0));
			}
			else
			{
				findViewById(R.id.match_coaches_panel).setVisibility(View.GONE);
			}
		}
		
		boolean lineupFound = false;
		
		if(match.homeTeam.players != null && match.awayTeam.players != null)
		{
			TextView fakeMeasureView = (TextView)findViewById(R.id.fake_measure_view);
			TextPaint textPaint = fakeMeasureView.getPaint();
			// The width of "MMMM" in the hidden measuring view's font is reserved for the number
			// column.
			int blocksWidth = (int)textPaint.measureText("MMMM");
			
			DisplayMetrics outMetrics = new DisplayMetrics();        
			((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			
			int flagWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flag_width);
			
			// Each side gets half the screen minus the number and flag widths. For example, a 720
			// px screen, 60 px for "MMMM" and a 24 px flag give 360 - 60 - 24 = 276 px for the
			// name.
			int lineupNameWidth = outMetrics.widthPixels/2 - blocksWidth - flagWidth;
			
			CalcioMatchPlayer homePlayer;
			CalcioMatchPlayer awayPlayer;
			
			int homePlayerCount = match.homeTeam.players.length;
			int awayPlayerCount = match.awayTeam.players.length;
			int playerIndex = 0;
			
			if(homePlayerCount > 0 || awayPlayerCount > 0)
			{
				lineupFound = true;
				// Eleven starter rows are always drawn; a team with fewer players gets null on its
				// side of the missing rows.
				for(playerIndex = 0; playerIndex < 11; playerIndex ++)
				{
					homePlayer = playerIndex < homePlayerCount ? match.homeTeam.players[playerIndex] : null;
					awayPlayer= playerIndex < awayPlayerCount ? match.awayTeam.players[playerIndex] : null;
					
					lineupsPanel.addView(ViewFactory.buildLineupItemView(getContext(), homePlayer, awayPlayer, null, playerIndex, lineupNameWidth));
				}

				// players after the first eleven go into the substitutes panel
				int maxPlayerCount = Math.max(homePlayerCount, awayPlayerCount);
				
				// Rows run to the longer squad. With 16 home and 14 away players, rows 11 to 15
				// are drawn, and rows 14 and 15 have no away player.
				for(playerIndex = 11; playerIndex < maxPlayerCount; playerIndex ++)
				{
					homePlayer = playerIndex < homePlayerCount ? match.homeTeam.players[playerIndex] : null;
					awayPlayer= playerIndex < awayPlayerCount ? match.awayTeam.players[playerIndex] : null;
					
					substitutesPanel.addView(ViewFactory.buildLineupItemView(getContext(), homePlayer, awayPlayer, null, playerIndex, lineupNameWidth));
				}
			}
		}
		
		// When neither team has players, the content is hidden; the unavailable message appears
		// only after a response, not on the initializing draw.
		findViewById(R.id.lineups_content_view).setVisibility(lineupFound ? View.VISIBLE : View.GONE);
		findViewById(R.id.match_lineups_unavailable).setVisibility(lineupFound || initializing ? View.GONE : View.VISIBLE);
		
	}	

	class MatchJSONHandler extends BaseLoadingHandler {

		MatchJSONHandler() {
			super(MatchLineupTabView.this);
		}

		@Override
		public void handleJSONArray(JSONArray value) {}

		/**
		 * Parses into match first, then refreshes the parent's header, then redraws this tab with
		 * initializing false.
		 */
		@Override
		public void handleJSONObject(JSONObject value) throws JSONException 
		{
			parseJSONMatch(value);
			matchView.updateMatchHeader();
			showMatchDetails(false);
		}

	}

}
