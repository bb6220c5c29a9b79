/*
 * Shows one football match from an array of matches: header, referee, venue, scorers, missed
 * penalties, coaches and lineups, with an optional master results list in a left pane and a
 * MatchMultiView for further pages. Loading runs from loadData through JSONLoader and
 * MatchJSONHandler into parseJSONMatch, which updates the shared CalcioMatch in place;
 * updateMatchHeader and showMatchDetails then redraw it. setMatch sets matchChanged, so the next
 * loadData rebuilds the header, shows the data already held and reloads every multiView page.
 * While attached, preference changes reload a running match, and getFacebookPost turns the current
 * match into a shareable title and description.
 */
package com.evdavia.calcio.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioFacebookPost;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioMatchPlayer;
import com.evdavia.calcio.model.CalcioScorer;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.MediaUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.VibraUtils;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchView extends BaseLoadingView implements Observer, IFacebookShareable {
	AlertDialog		langDialog		= null;
	JSONHandler		handler			= null;
	/**
	 * Starts at -1 so that the first setMatch call with any valid index counts as a change.
	 */
	int				matchIndex		= -1;
	JSONLoader		matchLoader		= null;
	MatchMultiView	multiView		= null;
	/**
	 * Set by setMatch and cleared at the end of loadData; it decides whether loadData redraws the
	 * header and reloads all multiView pages.
	 */
	boolean			matchChanged	= false;
	CalcioMatch		match;
	CalcioMatch[]	matches;

	Handler			saveCalendarHandler	= null;
	AlertDialog		calendarsDialog		= null;
	String			calendarUriPrefix	= null;
	ArrayList		calendars			= null;
	int				selectedCalendarIndex	= 0;
	BaseAdapter calendarsAdapter	= null;

	boolean			icsCalendarProvider	= false;

	MasterResultsView master = null;

	/**
	 * Lets loadData skip drawing cached details on the very first load when a master list is
	 * shown.
	 */
	boolean firstLoadDone = false;

	/* MATCH LOAD HANDLER */
	class MatchJSONHandler extends JSONHandler {
		final MatchView matchView;
		
		MatchJSONHandler (MatchView mv) {
			super();
			matchView = mv;
		}
		
		/**
		 * On a failed load, the data the match already holds is still drawn and the spinner is
		 * hidden.
		 */
		public void handleError(Exception e) {
			matchView.showMatchDetails(false);
			matchView.hideLoader();
		}

		public void handleJSONArray(JSONArray a) {
		}

		/**
		 * Parses into the shared match first, so the header, details and master list all redraw
		 * from the updated scores and flags.
		 */
		public void handleJSONObject(JSONObject o) throws JSONException {
			matchView.parseJSONMatch(o);
			matchView.updateMatchHeader();
			matchView.showMatchDetails(false);
			// Redrawing the master list lets it pick up the recentGoal flag that parseJSONMatch
			// may have set.
			if (matchView.master != null)
				matchView.master.showResults();
		}
	}

	public MatchView(Context context, CalcioMatch[] matchList, int selectedIndex, String masterTitle, String masterURL) {
		super(context);
		ViewGroup multi_left_view = (ViewGroup) findViewById(R.id.multi_left_view);
		// The left pane exists only in the two-pane layout; when it is there, a master results
		// list is added and sized to a third of the screen width, e.g. 400 px on a 1200 px
		// display.
		if (multi_left_view != null) {
			master = new MasterResultsView(context, masterURL, matchList, this);
			((TextView) findViewById(R.id.match_left_title)).setText(masterTitle);
			multi_left_view.addView(master);
			master.showResults();
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int w = metrics.widthPixels / 3;
			master.setLayoutParams(new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		matches = matchList;
		// selectedIndex must be in range here, because setMatch indexes matches without checking.
		setMatch(selectedIndex);
		handler = new MatchJSONHandler(this);
	}

	public View buildContentView(Context context, Object data) {
		LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.match, null);
		// When the layout has no comments_view, a MatchMultiView is created in match_multi_view
		// and is told whether the layout is two-pane.
		if (root.findViewById(R.id.comments_view) == null) {
			ViewGroup multi_content = (ViewGroup) root.findViewById(R.id.match_multi_view);
			multiView = new MatchMultiView(context, root.findViewById(R.id.multi_left_view) != null);
			multi_content.addView(multiView);
		}
		System.out.println("MatchView content view");
		return root;
	}

	/**
	 * Joins entries as "minute° player", one per line; e.g. 12/Rossi and 45+1/Bianchi give "12°
	 * Rossi\n45+1° Bianchi". With penalty set and type >= 0, a label such as "(saved)" is added. A
	 * null array gives "".
	 */
	String formatScorers(CalcioScorer[] s, boolean penalty) {
		if (s != null) {
			StringBuffer scorers = new StringBuffer();
			int l = s.length;
			for (int i = 0; i < l; i++) {
				if ((i > 0) && (i < l))
					scorers.append("\n");
				scorers.append(s[i].minute).append("° ").append(s[i].player);
				if (penalty && (s[i].type >= 0)) {
					int resourceId = penaltyResourceId(s[i].type);
					scorers.append(" (").append(getResources().getString(resourceId)).append(")");
				}
			}
			return scorers.toString();
		} else
			return "";
	}

	public FacebookPost getFacebookPost() {
		StringBuffer title = new StringBuffer();
		// Title reads like "Home 2 - 1 Away", built from the score strings as stored.
		title.append(match.homeTeam.name).append(" ").append(match.homeScore);
		title.append(" - ").append(match.awayScore).append(" ").append(match.awayTeam.name);
		StringBuffer description = new StringBuffer();
		description.append(DateUtils.formatLong(match.date));
		if ((match.time != null) && (match.time.length() > 0)) {
			description.append(" - ").append(match.time);
		}
		// Scorers are added only when both lists are non-null and at least one goal exists. The
		// strings begin with the minute: they sort by its number (9 before 45), then as text
		// (45+1 before 45+2).
		if ((match.homeScorers != null) && (match.awayScorers != null)
			&& (match.homeScorers.length + match.awayScorers.length > 0)) {
			ArrayList<String> scorers = new ArrayList<String>();
			for (int i = 0; i < match.homeScorers.length; i++)
				scorers.add(match.homeScorers[i].minute + "° " + match.homeScorers[i].player);
			for (int i = 0; i < match.awayScorers.length; i++)
				scorers.add(match.awayScorers[i].minute + "° " + match.awayScorers[i].player);
			Collections.sort(scorers, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					int byMinute = minuteOf(a) - minuteOf(b);
					return byMinute != 0 ? byMinute : a.compareTo(b);
				}
			});
			// The scorers line follows the date and time, with the sorted entries joined by ", ".
			description.append("<center></center>").append(getResources().getString(R.string.scorers)).append(": ")
					.append(TextUtils.join(", ", scorers));
		}
		return new CalcioFacebookPost(title.toString(), description.toString());
	}

	/**
	 * The number that a scorer string starts with: 9 for "9° Rossi", 45 for "45+2° Bianchi".
	 */
	static int minuteOf(String scorer) {
		// Adds up leading decimal digits and stops at the first non-digit, so "45+2° Bianchi"
		// gives 45 and a string that starts with no digit gives 0.
		int minute = 0;
		for (int i = 0; (i < scorer.length()) && Character.isDigit(scorer.charAt(i)); i++)
			minute = minute * 10 + (scorer.charAt(i) - '0');
		return minute;
	}

	int getIndexForDelta(int delta) {
		// Steps by delta and passes over matches whose index is -1. E.g. from 3 with delta 1, if
		// matches[4].index is -1, the result is 5. The result can fall outside the array;
		// setMatchIndex then ignores it.
		int target_match_index = matchIndex + delta;
		while ((target_match_index >= 0) && (target_match_index < matches.length)
			&& (matches[target_match_index].index == -1)) {
			target_match_index += delta;
		}
		return target_match_index;
	}

	public int getMatchIndex() {
		return matchIndex;
	}

	public void gotoMatch(int delta) {
		// A zero delta would never move, and when the current match has index -1 the skipping loop
		// would never end.
		if (delta == 0)
			return;
		int target_match_index = getIndexForDelta(delta);
		setMatchIndex(target_match_index);
	}

	public boolean hasShareablePost() {
		return match != null;
	}

	void loadData(boolean forceRead, boolean commentsOnly) {
		if (matchChanged) {
			setupMatchHeader();
			// When a master list is present, the first load waits for network data before drawing
			// details.
			if ((master == null) || firstLoadDone) {
				showMatchDetails(true);
			}
		}
		firstLoadDone = true;
		// Stops the loader of any earlier request before starting a new one for the current match.
		if (matchLoader != null)
			matchLoader.stop();
		// A match with an empty id gets no network load and keeps the data it already has.
		if (match.id.compareTo("") != 0) {
			showLoader();
			matchLoader = new JSONLoader(URLFactory.getMatchURL(match), handler, JSONLoader.MODE_OBJECT, true);
			matchLoader.start();
		}
		// A new match reloads every multiView page. Otherwise, when commentsOnly is set, only the
		// visible page reloads.
		if (matchChanged) {
			multiView.reloadAllViews();
		} else if (commentsOnly) {
			multiView.reloadCurrentView();
		}
		matchChanged = false;
	}

	String normalizeTeamName(String name) {
		return name.replace(' ', '_').toLowerCase();
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		System.out.println("MATCH ATTACHED");
		// Registers for preference changes only while on screen; onDetachedFromWindow removes the
		// registration, so update never runs for a detached view.
		PreferenceUtils.getInstance(getContext()).addObserver(this);
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		System.out.println("MATCH DETACHED");
		PreferenceUtils.getInstance(getContext()).deleteObserver(this);
	}

	/**
	 * minute, venue, status, homeGoal, awayGoal and teams, with scorers and players for each team,
	 * are required and throw JSONException when missing. referee, m_pen, coach and pr_lin are
	 * optional.
	 */
	void parseJSONMatch(JSONObject o) throws JSONException {
		match.minute = o.getString("minute");
		match.venue = o.getString("venue");
		match.status = o.getInt("status");
		// parse referee
		match.referee = o.optString("referee", null);
		System.out.println("REF: "+match.referee);
		// The new scores are compared before they are stored; writing them first would hide every
		// goal. Any change in either score string sets recentGoal and, if the preferences allow
		// it, plays a sound and vibrates.
		String hr = o.getString("homeGoal");
		String ar = o.getString("awayGoal");
		// is it a new goal?
		if ((hr.compareTo(match.homeScore) != 0) || (ar.compareTo(match.awayScore) != 0)) {
			// highlights the match's row in the master list
			match.recentGoal = true;
			if (PreferenceUtils.getInstance(getContext()).hasNotificationSound()) {
				MediaUtils.getInstance().playGoalSound();
			}
			if (PreferenceUtils.getInstance(getContext()).hasNotificationVibra()) {
				VibraUtils.getInstance().vibrateGoal();
			}
		}
		// update scores
		match.homeScore = hr;
		match.awayScore = ar;
		// parse scorers
		JSONArray teams = o.getJSONArray("teams");
		// Element 0 of teams is read as the home team and element 1 as the away team.
		JSONObject home_object = teams.getJSONObject(0);
		JSONObject away_object = teams.getJSONObject(1);
		match.homeScorers = parseScorers(home_object.getJSONArray("scorers"), false);
		match.awayScorers = parseScorers(away_object.getJSONArray("scorers"), false);
		// parse missed penalties
		if (home_object.has("m_pen")) {
			match.homeMissedPenalties = parseScorers(home_object.getJSONArray("m_pen"), true);
		}
		if (away_object.has("m_pen")) {
			match.awayMissedPenalties = parseScorers(away_object.getJSONArray("m_pen"), true);
		}
		// parse players
		match.homeTeam.players = parsePlayers(home_object.getJSONArray("players"));
		match.awayTeam.players = parsePlayers(away_object.getJSONArray("players"));
		// parse coaches
		match.homeTeam.coach = home_object.optString("coach", null);
		match.awayTeam.coach = away_object.optString("coach", null);
		// are lineups probable?
		match.probableLineups = (o.optInt("pr_lin", 0) == 1);
	}

	CalcioMatchPlayer[] parsePlayers(JSONArray array) throws JSONException {
		CalcioMatchPlayer[] players = new CalcioMatchPlayer[array.length()];
		int l = array.length();
		JSONArray jflags = null;
		for (int i = 0; i < l; i++) {
			JSONObject jplayer = array.getJSONObject(i);
			CalcioMatchPlayer p = new CalcioMatchPlayer(jplayer.getString("name"), jplayer.getString("number"));
			p.player.id = jplayer.optString("id", null);
			// A missing "flags" array throws and skips "flags_m" too, so that player gets no flag
			// minutes. A missing "flags_m" alone keeps the flags already read.
			try {
				jflags = jplayer.getJSONArray("flags");
				if (jflags != null) {
					p.flags = new String[jflags.length()];
					int flagsLength = jflags.length();
					for (int j = 0; j < flagsLength; j++)
						p.flags[j] = jflags.getString(j);
				}
				jflags = jplayer.getJSONArray("flags_m");
				if (jflags != null) {
					p.flagMinutes = new String[jflags.length()];
					int flagsLength = jflags.length();
					for (int j = 0; j < flagsLength; j++)
						p.flagMinutes[j] = jflags.getString(j);
				}
			} catch (Exception e) {
				// do nothing 
			}
			players[i] = p;
		}
		return players;
	}

	/**
	 * Each name has its markers rewritten to localized labels: "(ass.:" becomes "(" plus the
	 * assist abbreviation, " (R)" the penalty label and " (A)" the own-goal label. E.g. "Rossi
	 * (R)" becomes "Rossi (" plus the penalty abbreviation plus ")". The type is read only for
	 * missed penalties and defaults to -1.
	 */
	CalcioScorer[] parseScorers(JSONArray array, boolean parsePenaltyType) throws JSONException {
		CalcioScorer[] scorers = new CalcioScorer[array.length()];
		Resources resources = getResources();
		String assistLabel = "(" + resources.getString(R.string.goal_abbrev_assist);
		String penaltyLabel = " (" + resources.getString(R.string.goal_abbrev_penalty) + ")";
		String ownGoalLabel = " (" + resources.getString(R.string.goal_abbrev_own) + ")";
		int l = array.length();
		for (int i = 0; i < l; i++) {
			JSONObject jscorer = array.getJSONObject(i);
			CalcioScorer scorer = new CalcioScorer();
			scorer.player = jscorer.getString("name");
			scorer.player = scorer.player.replace("(ass.:", assistLabel);
			scorer.player = scorer.player.replace(" (R)", penaltyLabel);
			scorer.player = scorer.player.replace(" (A)", ownGoalLabel);
			scorer.minute = jscorer.getString("minute");
			if (parsePenaltyType)
				scorer.type = jscorer.optInt("type", -1);
			scorers[i] = scorer;
		}
		return scorers;
	}

	public void pause() {
		multiView.pause();
	}

	/**
	 * Maps 1 to saved and 2 to post; any other type, including 0, maps to missed.
	 */
	int penaltyResourceId(int type) {
		int resource_id;
		switch (type) {
			case 1 :
				resource_id = R.string.penalty_abbrev_saved;
				break;
			case 2 :
				resource_id = R.string.penalty_abbrev_post;
				break;
			default :
				resource_id = R.string.penalty_abbrev_missed;
				break;
		}
		return resource_id;
	}

	public void reload() {
		loadData(true, false);
		if (master != null)
			master.reload();
	}

	/**
	 * With full set, the visible multiView page reloads even when the match has not changed.
	 */
	public void reload(boolean full) {
		loadData(true, full);
		if (master != null)
			master.reload();
	}

	public void resume() {
		multiView.resume(match);
	}

	public void retryButtonClicked() {
		startLoading();
	}

	public void setMatch(int index) {
		// Only a new index resets the match and marks it changed. The current match is still
		// passed to multiView on every call.
		if (index != matchIndex) {
			matchIndex = index;
			match = matches[matchIndex];
			matchChanged = true;
			// If buildContentView did not create the multiView, it is found by its tag.
			if (multiView == null)
				multiView = (MatchMultiView) findViewWithTag("MatchMultiView");
		}
		multiView.setMatch(match);
		Button s = (Button) findViewById(R.id.match_comment_settings_button);
		s.setVisibility(View.INVISIBLE);
		// The settings button is hidden and given zero width, so it takes no space in its
		// RelativeLayout row.
		s.setLayoutParams(new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setMatchIndex(int index) {
		// Out-of-range indexes, such as those from getIndexForDelta running past either end, do
		// nothing.
		if ((index >= 0) && (index < matches.length)) {
			setMatch(index);
			reload();
		}
	}

	void setupMatchHeader() {
		((TextView) findViewById(R.id.subtitle_label)).setText(DateUtils.formatLong(match.date));
		updateMatchHeader();
	}

	void showMatchDetails(boolean fromCache) {
		hideLoader();
		// Date, referee and venue are looked up under multi_center_view when the layout has one,
		// or else under this whole view.
		View root = findViewById(R.id.multi_center_view);
		if (root == null) 
			root = this;
		ViewFactory.updateMatchDatetime(root, match);
		Resources r = getResources();
		
		TextView refereeLabel = (TextView) root.findViewById(R.id.match_referee_label);
		if (refereeLabel != null) {
			if ((match.referee != null) && (match.referee.length() > 0)) {
				refereeLabel.setText(r.getString(R.string.match_referee) + ": " + match.referee);
				refereeLabel.setVisibility(View.VISIBLE);
			} else {
				refereeLabel.setVisibility(View.GONE);
			}
		}
		
		TextView stadiumLabel = (TextView) root.findViewById(R.id.match_stadium_label);
		if (stadiumLabel != null) {
			if ((match.venue != null) && (match.venue.length() > 0)) {
				stadiumLabel.setText(match.venue);
				stadiumLabel.setVisibility(View.VISIBLE);
			} else {
				stadiumLabel.setVisibility(View.GONE);
			}
		}
		
		// && binds tighter than ||. The scorers panel shows when both scorer lists exist and one
		// has entries, or when either missed-penalty list has entries.
		boolean hasStats = (match.homeScorers != null) && (match.awayScorers != null)
				&& ((match.homeScorers.length > 0) || (match.awayScorers.length > 0))
				|| (match.homeMissedPenalties != null) && (match.homeMissedPenalties.length > 0)
				|| (match.awayMissedPenalties != null) && (match.awayMissedPenalties.length > 0);

		findViewById(R.id.match_scorers).setVisibility(hasStats ? View.VISIBLE : View.GONE);
		String missedPenaltiesTitle = getResources().getString(R.string.match_missed_penalties);
		// Newlines become <br/> because Html.fromHtml folds plain line breaks into spaces. Missed
		// penalties follow under a red bold title, with a separating break only when there are
		// scorers above.
		String homeScorers = formatScorers(match.homeScorers, false).replace("\n", "<br/>");
		if ((match.homeMissedPenalties != null) && (match.homeMissedPenalties.length > 0)) {
			String newline = (homeScorers.length() > 0) ? "<br/>" : "";
			homeScorers += newline + "<font color=\"#aa0000\"><b>" + missedPenaltiesTitle + "</b></font><br/>"
					+ formatScorers(match.homeMissedPenalties, true).replace("\n", "<br/>");
		}
		((TextView) findViewById(R.id.home_scorers)).setText(Html.fromHtml(homeScorers));
		String awayScorers = formatScorers(match.awayScorers, false).replace("\n", "<br/>");
		if ((match.awayMissedPenalties != null) && (match.awayMissedPenalties.length > 0)) {
			String newline = (awayScorers.length() > 0) ? "<br/>" : "";
			awayScorers += newline + "<font color=\"#aa0000\"><b>" + missedPenaltiesTitle + "</b></font><br/>"
					+ formatScorers(match.awayMissedPenalties, true).replace("\n", "<br/>");
		}
		((TextView) findViewById(R.id.away_scorers)).setText(Html.fromHtml(awayScorers));

		((TextView) findViewById(R.id.lineups_title_text))
				.setText(match.probableLineups ? R.string.lineups_probable : R.string.lineups);
		((ViewGroup) findViewById(R.id.match_lineups)).removeAllViews();
		((ViewGroup) findViewById(R.id.match_substitutes)).removeAllViews();
		boolean lineupsAvailable;

		// The coaches panel shows when either coach is known; the other side is passed as null.
		if ((match.homeTeam.coach != null) || (match.awayTeam.coach != null)) {
			findViewById(R.id.match_coaches_panel).setVisibility(View.VISIBLE);
			ViewGroup coaches_master = (ViewGroup) findViewById(R.id.match_coaches);
			coaches_master.removeAllViews();
			View coach_row = ViewFactory.buildLineupItemView(getContext(), match.homeTeam.coach, match.awayTeam.coach,
					null, 0);
			coaches_master.addView(coach_row);
		} else {
			findViewById(R.id.match_coaches_panel).setVisibility(View.GONE);
		}

		if ((match.homeTeam.players != null) && (match.awayTeam.players != null)) {
			ViewGroup lineups = (ViewGroup) findViewById(R.id.match_lineups);
			ViewGroup substitutes = (ViewGroup) findViewById(R.id.match_substitutes);
			TextPaint paint = ((TextView) findViewById(R.id.fake_measure_view)).getPaint();
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The name column width is half the screen, less the width of "MMMM" and one flag.
			// E.g. 1080 px gives 540 minus those two widths.
			int w = metrics.widthPixels / 2 - (int) paint.measureText("MMMM")
					- getContext().getResources().getDimensionPixelSize(R.dimen.flag_width);
			int home_length = match.homeTeam.players.length;
			int away_length = match.awayTeam.players.length;
			// Lineups are cleared above because this runs on every reload. Exactly 11 starter rows
			// are built, with missing players passed as null. Substitute rows run from 11 to the
			// longer list: 18 home and 16 away players give 7 rows, with null away players in the
			// last two.
			if ((home_length > 0) || (away_length > 0)) {
				lineupsAvailable = true;
				// starters
				for (int i = 0; i < 11; i++) {
					View row = ViewFactory.buildLineupItemView(getContext(), (i < home_length) ? match.homeTeam.players[i] : null,
							(i < away_length) ? match.awayTeam.players[i] : null, null, i, w);
					lineups.addView(row);
				}
				// substitutes
				int max_subs = Math.max(home_length, away_length);
				for (int i = 11; i < max_subs; i++) {
					View row = ViewFactory.buildLineupItemView(getContext(), (i < home_length) ? match.homeTeam.players[i] : null,
							(i < away_length) ? match.awayTeam.players[i] : null, null, i, w);
					substitutes.addView(row);
				}
			} else {
				lineupsAvailable = false;
			}
		} else {
			lineupsAvailable = false;
		}
		findViewById(R.id.lineups_content_view).setVisibility(lineupsAvailable ? View.VISIBLE : View.GONE);
		// The unavailable notice is kept hidden for a render from cached data, so it appears only
		// when fresh data still has no lineups.
		findViewById(R.id.match_lineups_unavailable).setVisibility(
				lineupsAvailable || fromCache ? View.GONE : View.VISIBLE);
	}

	public void startLoading() {
		loadData(false, false);
	}

	public void update(Observable observable, Object data) {
		// A preference change reloads only a match that is running.
		if (match.isRunning()) {
			reload();
		} else {
			System.out.println("NOT RUNNING");
		}
	}

	void updateMatchHeader() {
		// The header view already in place, found by id 10001, is passed in. A returned row with
		// no parent gets that id and is added to match_info, so the next call finds it.
		View row = ViewFactory.buildMatchBaseView(getContext(), match, findViewById(10001), 1, true);
		if (row.getParent() == null) {
			row.setId(10001);
			ViewGroup row_root = (ViewGroup) findViewById(R.id.match_info);
			row_root.addView(row);
		}
	}

}
