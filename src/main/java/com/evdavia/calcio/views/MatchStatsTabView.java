/*
 * Shows a match's lineups and substitutes from data fetched over the network. A forced refresh
 * starts a JSONLoader for the match URL, and its MatchJSONHandler calls back into parseJSONMatch
 * and then showMatchDetails. parseJSONMatch copies minute, venue, status, score, scorers, missed
 * penalties and players into the inherited match object, and it plays the goal sound or vibration
 * when the score differs from the stored one. showMatchDetails then clears and refills the lineup
 * and substitute containers from those player arrays. The stored score also serves as the memory
 * of the last score seen, which the next response is compared against.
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

public class MatchStatsTabView extends BaseMatchTabLoadingView {

	/**
	 * This is the loader currently running, kept so that a forced refresh can stop it before
	 * starting another.
	 */
	JSONLoader matchLoader = null;
    /**
     * One handler is created in the constructor and reused by every loader.
     */
    JSONHandler handler = null;
	public MatchView matchView = null;
	
	public MatchStatsTabView(Context context, MatchView parent) {
		super(context);
		matchView = parent;
		setTag("MatchStatsTabView");
		handler = new MatchJSONHandler(this);
	}

	@Override
	public View buildContentView(Context context, Object info) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.match_stats, null);
		Log.i("Match Stats View", "build content view: " + view);
		return view;
	}

	@Override
	public void loadData(boolean forceRefresh) {
		// Calls without forceRefresh do nothing here.
		if (forceRefresh) {
			// Only one loader is kept, and the previous one is stopped before it is replaced.
			if (matchLoader != null) matchLoader.stop();

			// A request is made only for a non-empty match id; with an empty id the old loader is
			// still stopped, but nothing new starts and the loader UI is not shown.
			if (match.id.compareTo("") != 0) {
				showLoader();
				matchLoader = new JSONLoader(URLFactory.getMatchURL(match), handler, JSONLoader.MODE_OBJECT, true);
				matchLoader.start();
			}
		}
	}
	
	/**
	 * Throws JSONException when a required key is missing (minute, venue, status, homeGoal,
	 * awayGoal, teams, or either team's scorers or players); fields assigned before the failure
	 * stay changed.
	 */
	void parseJSONMatch(JSONObject match) throws JSONException {
		this.match.minute = match.getString("minute");
		this.match.venue = match.getString("venue");
		this.match.status = match.getInt("status");

		String homeGoal = match.getString("homeGoal");
		String awayGoal = match.getString("awayGoal");
		System.out.println("SCORES: " + homeGoal + "; " + awayGoal + ", " + this.match.homeScore + ", " + this.match.awayScore);
		
		// The comparison is textual: with a stored score of "1"/"0" and a new response of "1"/"1",
		// the away string differs, so the enabled alerts fire once.
		if ((homeGoal.compareTo(this.match.homeScore) != 0) || (awayGoal.compareTo(this.match.awayScore) != 0)) {
			if (PreferenceUtils.getInstance(getContext()).hasNotificationSound()) MediaUtils.getInstance().playGoalSound();
			if (PreferenceUtils.getInstance(getContext()).hasNotificationVibra()) VibraUtils.getInstance().vibrateGoal();
		}

		// The score is stored after the check, so the next response is compared against this one.
		this.match.homeScore = homeGoal;
		this.match.awayScore = awayGoal;
		
		// Entry 0 is taken as the home team and entry 1 as the away team; fewer than two entries
		// throws JSONException.
		JSONArray teams = match.getJSONArray("teams");
		JSONObject homeTeam = teams.getJSONObject(0);
		JSONObject awayTeam = teams.getJSONObject(1);
		
		this.match.homeScorers = parseScorers(homeTeam.getJSONArray("scorers"));
		this.match.awayScorers = parseScorers(awayTeam.getJSONArray("scorers"));
		// m_pen is optional, and when it is absent the previous missed-penalty arrays are left as
		// they were.
		if (homeTeam.has("m_pen")) this.match.homeMissedPenalties = parseScorers(homeTeam.getJSONArray("m_pen"));
		if (awayTeam.has("m_pen")) this.match.awayMissedPenalties = parseScorers(awayTeam.getJSONArray("m_pen"));

		this.match.homeTeam.players = parsePlayers(homeTeam.getJSONArray("players"));
		this.match.awayTeam.players = parsePlayers(awayTeam.getJSONArray("players"));		
	}
	
	/**
	 * Builds one player per entry, with name and number required. The flag block is best effort:
	 * getJSONArray throws for a missing key, so a player without "flags" falls into the empty
	 * catch and gets no flagMinutes either. A player with flags but no flags_m keeps only the
	 * flags.
	 */
	CalcioMatchPlayer[] parsePlayers(JSONArray array) throws JSONException {
		CalcioMatchPlayer[] players = new CalcioMatchPlayer[array.length()];
		for (int i = 0, len = array.length(); i < len; i++) {
			JSONObject p = array.getJSONObject(i);
			CalcioMatchPlayer player = new CalcioMatchPlayer(p.getString("name"), p.getString("number"));
			try {
				JSONArray jsArray = p.getJSONArray("flags");
				if (jsArray != null) {
					player.flags = new String[jsArray.length()];
					for (int j = 0, jlen = jsArray.length(); j < jlen; j++) player.flags[j] = jsArray.getString(j);
				}
				jsArray = p.getJSONArray("flags_m");
				if (jsArray != null) {
					player.flagMinutes = new String[jsArray.length()];
					for (int j = 0, jlen = jsArray.length(); j < jlen; j++) player.flagMinutes[j] = jsArray.getString(j);
				}
			}
			catch (Exception e) { }
			players[i] = player;
		}
		return players;
	}
	
	/**
	 * Copies name and minute for each entry; an empty array yields an empty result, and a missing
	 * key throws.
	 */
	CalcioScorer[] parseScorers(JSONArray array) throws JSONException {
		CalcioScorer[] scorers = new CalcioScorer[array.length()];
		for (int i = 0, len = array.length(); i < len; i++) {
			JSONObject s = array.getJSONObject(i);
			CalcioScorer scorer = new CalcioScorer();
			scorer.player = s.getString("name");
			scorer.minute = s.getString("minute");
			scorers[i] = scorer;
		}
		return scorers;
	}

	/**
	 * Both containers are cleared before refilling, so repeated responses do not stack rows. The
	 * rows pair home and away players by index: rows 0 to 10 go into the lineup container and any
	 * later rows into substitutes.
	 */
	void showMatchDetails(boolean isResult) {
		hideLoader();
		boolean visible = false;
		
		((ViewGroup)findViewById(R.id.match_lineups)).removeAllViews();
		((ViewGroup)findViewById(R.id.match_substitutes)).removeAllViews();
		
		if ((match.homeTeam.players != null) && (match.awayTeam.players != null)) {
			
			ViewGroup lineups = (ViewGroup)findViewById(R.id.match_lineups);
			ViewGroup substitutes = (ViewGroup)findViewById(R.id.match_substitutes);
			
			// A hidden text view supplies the paint, so text is measured in the list's own font.
			TextView fakeView = (TextView) findViewById(R.id.fake_measure_view);
			TextPaint paint = fakeView.getPaint();
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// For example, on a 720-pixel-wide display where "MMMM" measures 60 px and the flag is
			// 30 px, a name gets 720/2 - 60 - 30 = 270 px.
			int flagWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flag_width);
			// width left for a player name in half of the screen
			int nameWidth = metrics.widthPixels / 2 - (int)paint.measureText("MMMM") - flagWidth;
			
			int hPlayers = match.homeTeam.players.length;
			int aPlayers = match.awayTeam.players.length;
			
			// Both arrays being present but empty counts as no lineup.
			visible = (hPlayers > 0) || (aPlayers > 0);
			
			if (visible) {
				// Eleven lineup rows are always built, even for shorter teams; with 9 home
				// players, rows 9 and 10 pass null for the home side.
				int maxLineup = 11;
				int max = 0;
				
				for (int i = 0; i < maxLineup; i++) {
					View item = ViewFactory.buildLineupItemView(getContext(),
							i < hPlayers ? match.homeTeam.players[i] : null,
							i < aPlayers ? match.awayTeam.players[i] : null,
							null,				
							i,
							nameWidth);
					lineups.addView(item);
				}
				
				// Substitute rows run up to the longer team: with 18 home and 16 away players,
				// rows 11 to 17 are added, and rows 16 and 17 have no away player.
				max = Math.max(hPlayers, aPlayers);
				for (int i = maxLineup; i < max; i++) {
					View item = ViewFactory.buildLineupItemView(getContext(),
							i < hPlayers ? match.homeTeam.players[i] : null,
							i < aPlayers ? match.awayTeam.players[i] : null,
							null,				
							i,
							nameWidth);
					substitutes.addView(item);
				}
			}
		}
		
		findViewById(R.id.lineups_content_view).setVisibility(visible ? View.VISIBLE : View.GONE);
		// The unavailable note appears only when there is no lineup and isResult is false, which
		// is the value MatchJSONHandler passes.
		findViewById(R.id.match_lineups_unavailable).setVisibility(visible || isResult ? View.GONE : View.VISIBLE);
	}
	
}
