/*
 * Shows the results of one matchday of a league as a list: a header row that opens a matchday
 * picker, then one row per match that opens the match screen. Loading runs in two steps. If the
 * matchdays are not known yet, MatchdaysJSONHandler parses them, hands them to the pager and, when
 * this page is near the selected matchday, starts the results load. ResultsJSONHandler then parses
 * the results and compares them with the previous results of the same matchday, so score changes
 * can trigger sound or vibration. Only one JSONLoader runs at a time, since each new load stops
 * the one held in currentLoader.
 */
package com.evdavia.calcio.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.data.JSONLoaderNotFoundException;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.model.CalcioFacebookPost;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioMatchDay;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.MediaUtils;
import com.evdavia.calcio.utils.NavigationUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.VibraUtils;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsView extends BaseLoadingView implements IFacebookShareable, Observer {
	/**
	 * Pager hosting this page; it receives the parsed matchdays and any page change made from the
	 * matchday picker.
	 */
	ResultsPagerView viewPager;
	CalcioCompetition league = null;

	/**
	 * The load in flight; loadData and loadResults stop it before replacing it.
	 */
	JSONLoader currentLoader = null;
	ResultsAdapter resultsAdapter = null;
	AlertDialog matchdayDialog = null;

	/**
	 * Null until parsed (or after a failed parse), which makes loadData fetch the matchday list
	 * before any results.
	 */
	CalcioMatchDay[] matchdays = null;

	/**
	 * Matchday index this page stands for; when zero or more, loadResults uses it in preference to
	 * launchMatchday and the current selection.
	 */
	int pagerPageIndex = 0;
	int selectedMatchdayIndex = 0;

	CalcioMatch[] results = null;
	/**
	 * Matchday the current results belong to, so parseResults compares new results only against
	 * earlier results of the same matchday.
	 */
	CalcioMatchDay resultsMatchday = null;

	public int screenWidth;

	/**
	 * One-shot ids: loadResults clears launchMatchday and showResults clears launchMatch once they
	 * are used.
	 */
	public String launchMatchday = null;
	public String launchMatch = null;

	JSONHandler resultsHandler;
	JSONHandler handler;

	public ResultsView(final Context context, final ResultsPagerView viewPager, final int pagerPageIndex, CalcioCompetition league, CalcioMatchDay[] matchdays, int viewId) {
		super(context);

		this.league = league;

		setId(viewId);

		this.matchdays = matchdays;
		this.pagerPageIndex = pagerPageIndex;
		this.viewPager = viewPager;

		MediaUtils.initialize(context);

		// The context must be an Activity, or this cast throws ClassCastException.
		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

		handler = new MatchdaysJSONHandler(this);
		resultsHandler = new ResultsJSONHandler(this);

		((ListView) findViewById(R.id.listView)).setAdapter(resultsAdapter = new ResultsAdapter(this));
	}

	/**
	 * Linear search by id that returns the first hit, or 0 when no match has the id, so the first
	 * match is opened instead.
	 */
	private int getMatchIndex(String id) {
		int k = 0;
		for (int i = 0, l = results.length; i < l; i++) {
			if (results[i].id.compareTo(id) == 0) {
				k = i;
				break;
			}
		}
		return k;
	}

	/**
	 * Searches from the end, so with duplicate ids the last matchday wins; returns 0 when none
	 * matches.
	 */
	private int getMatchdayIndex(String id) {
		int k = 0;
		for (int i = matchdays.length - 1; i >= 0; i--)
			if (matchdays[i].id.compareTo(id) == 0) {
				k = i;
				break;
			}
		return k;
	}

	final void showMatch(int index) {
		final int md = selectedMatchdayIndex >= 0 ? selectedMatchdayIndex : 0;
		// A live results URL is passed only while the matchday is running; otherwise null is
		// passed.
		NavigationUtils.showMatches(getContext(), results, index, ViewUtils.formatMatchdayName(getContext(), matchdays[md]), matchdays[md].isRunning() ? URLFactory.getResultsURL(matchdays[md]) : null);
	}

	@Override
	public View buildContentView(Context context, Object data) {
		// Defaults to an empty array so that showResults, which reads results.length, works before
		// any parse.
		if(results == null)
			results = new CalcioMatch[0];

		// create and configure the list view
		final Context ctxt = context;

		LinearLayout v = new LinearLayout(ctxt) {
		};
		final ListView l = new ListView(ctxt);

		l.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter uses the position as the id, so id 0 is the header row and id n is
				// match n - 1.
				if(id == 0)
					showMatchdayDialog();
				else
					showMatch((int) (id - 1));
			}
		});
		l.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		l.setCacheColorHint(Color.WHITE);
		l.setBackgroundColor(Color.WHITE);
		l.setId(R.id.listView);

		return l;
	}

	/**
	 * Pairs matches by array position, up to the shorter array. When both team names agree and
	 * either score string differs, the new match is flagged recentGoal: old 1-0 and new 2-0 gives
	 * a count of 1.
	 */
	int checkResultUpdates(CalcioMatch[] newResults) {
		int updateCount = 0;

		for (int i = 0, l = Math.min(results.length, newResults.length); i < l; i++) {
			final CalcioMatch newMatch, oldMatch;

			newMatch = newResults[i];
			oldMatch = results[i];

			if (newMatch.homeTeam.name.compareTo(oldMatch.homeTeam.name) == 0 && newMatch.awayTeam.name.compareTo(oldMatch.awayTeam.name) == 0) {
				if (newMatch.homeScore.compareTo(oldMatch.homeScore) != 0 || newMatch.awayScore.compareTo(oldMatch.awayScore) != 0) {
					newResults[i].recentGoal = true;
					updateCount++;
				}

				// The newly parsed match keeps the player and scorer lists held by the old one.
				newResults[i].homeTeam.players = results[i].homeTeam.players;
				newResults[i].awayTeam.players = results[i].awayTeam.players;

				newResults[i].homeScorers = results[i].homeScorers;
				newResults[i].awayScorers = results[i].awayScorers;
			}
		}

		return updateCount;
	}

	// interface to support Facebook sharing ----------

	@Override
	public FacebookPost getFacebookPost() {
		// Nothing is shareable until both matchdays and results are loaded, which matches
		// hasShareablePost.
		if (matchdays == null || results == null)
			return null;

		StringBuffer sb = new StringBuffer();

		for (int i = 0, l = results.length; i < l; i++) {
			if (i > 0)
				sb.append("<center></center>");

			CalcioMatch m = results[i];
			// Each line reads "Home 2 - 1 Away"; lines are separated by the empty center tag.
			sb.append(m.homeTeam.name).append(" ").append(m.homeScore).append(" - ").append(m.awayScore).append(" ").append(m.awayTeam.name);
		}

		return new CalcioFacebookPost(league.toString() + " - " + ViewUtils.formatMatchdayName(getContext(), matchdays[selectedMatchdayIndex]) + " - " + getResources().getString(R.string.app_name), sb.toString());
	}

	@Override
	public boolean hasShareablePost() {
		return matchdays != null && results != null;
	}

	//------------------------

	void loadData(boolean force) {
		if (matchdays == null) {
			showLoader();

			if (currentLoader != null)
				currentLoader.stop();

			currentLoader = new JSONLoader(URLFactory.getMatchdaysURL(league), handler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();
		} else
			loadResults(force);
	}

	void loadResults(boolean force) {
		int matchdayIndex;

		// Picks the index from the pager page, else from launchMatchday, else keeps the selection.
		// For example, with the page at -1, the launch id at index 3 and the selection at 5, the
		// index becomes 3 and a reload is forced.
		if (pagerPageIndex >= 0)
			matchdayIndex = pagerPageIndex;
		else if (launchMatchday != null) {
			int nextIdx = getMatchdayIndex(launchMatchday);

			if (nextIdx != selectedMatchdayIndex)
				force = true;

			matchdayIndex = nextIdx;
			launchMatchday = null;
		} else
			matchdayIndex = selectedMatchdayIndex;

		selectedMatchdayIndex = matchdayIndex;

		if (selectedMatchdayIndex < 0)
			selectedMatchdayIndex = 0;

		// The network is used only when forced or when nothing is loaded; otherwise the cached
		// results are shown again.
		if (force || results == null) {
			showLoader();
			
			final CalcioMatchDay m = matchdays[selectedMatchdayIndex];

			if (currentLoader != null)
				currentLoader.stop();

			currentLoader = new JSONLoader(URLFactory.getResultsURL(m), resultsHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();
		} else
			showResults();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows window attachment, so preference changes reach update only while
		// the view is attached.
		PreferenceUtils.getInstance(getContext()).addObserver(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		PreferenceUtils.getInstance(getContext()).deleteObserver(this);
	}

	/**
	 * Rebuilds the matchdays and selects the last one whose start is not after today, or the first
	 * when none has started. An empty array raises the network error text, and any failure drops
	 * the matchdays, so the next load fetches them again, and is rethrown unchecked.
	 */
	void parseMatchdays(JSONArray array) {
		String today;

		try {
			matchdays = new CalcioMatchDay[array.length()];
			// Formats today as a zero-padded year-month-day string, so compareTo against each
			// start orders them as dates when start uses the same form.
			today = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).format(new Date());

			if (array.length() == 0)
				throw new Exception(getResources().getString(R.string.error_network));

			for (int i = 0, l = array.length(); i < l; i++) {
				JSONObject m = array.getJSONObject(i);
				CalcioMatchDay d = new CalcioMatchDay(m.getString("id"), m.getString("name"), m.getString("start"), m.getString("end"));

				d.competition = league;
				matchdays[i] = d;
			}

			selectedMatchdayIndex = 0;

			// select the latest match day that has already started
			for (int i = matchdays.length - 1; i >= 0; i--)
				if (matchdays[i].start.compareTo(today) <= 0) {
					selectedMatchdayIndex = i;
					break;
				}

			if (selectedMatchdayIndex < 0)
				selectedMatchdayIndex = 0;

			// The pager gets the full array and the chosen index.
			viewPager.setMatchdays(matchdays, selectedMatchdayIndex);
		} catch (Throwable e) {
			matchdays = null;
			throw ResultsView.<RuntimeException>rethrowUnchecked(e);
		}
	}

	// rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable propagates unchanged; the
		// RuntimeException return type only lets callers write throw before the call.
		throw (T) thrown;
	}

	void parseResults(JSONArray array) throws JSONException {
		CalcioMatch[] res = new CalcioMatch[array.length()];
		for (int i = 0, l = array.length(); i < l; i++) {
			// Each match records its list position, which is the index passed on to the match
			// screen.
			CalcioMatch m = JsonUtils.parseMatchInfo(array.getJSONObject(i), league);
			m.index = i;
			res[i] = m;
		}

		// Compares only on a refresh of the same matchday object with earlier non-empty results,
		// so the first load or a matchday switch never plays a goal alert.
		if (resultsMatchday == matchdays[selectedMatchdayIndex] && results != null && results.length > 0) {
			// One sound and one vibration per refresh, however many matches changed, each gated by
			// its own preference.
			if (checkResultUpdates(res) > 0) {
				if (PreferenceUtils.getInstance(getContext()).hasNotificationSound())
					MediaUtils.getInstance().playGoalSound();
				if (PreferenceUtils.getInstance(getContext()).hasNotificationVibra())
					VibraUtils.getInstance().vibrateGoal();
			}
		}

		// Replaced only after every entry has parsed, so a JSONException leaves the previous
		// results in place.
		results = res;
		resultsMatchday = matchdays[selectedMatchdayIndex];
	}

	@Override
	public void reload() {
		loadData(true);
	}

	@Override
	public void retryButtonClicked() {
		loadData(true);
	}

	void setMatchday(int md) {
		// Only moves the pager; choosing the current matchday does nothing.
		if (md != selectedMatchdayIndex)
			viewPager.gotoPage(md);
	}

	public void showMatchdayDialog() {
		if (matchdays != null) {
			MatchdayListView v = new MatchdayListView(getContext(), new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The clicked row's id is taken as the matchday index.
					setMatchday((int) id);

					matchdayDialog.hide();
					matchdayDialog.dismiss();
				}
			}, matchdays);

			matchdayDialog = ViewFactory.buildAlertDialog(getContext(), R.string.matchday_dialog_title, v);
			matchdayDialog.show();

			// Scrolls the picker to the current matchday after the dialog is shown.
			if (selectedMatchdayIndex >= 0)
				v.setSelection(selectedMatchdayIndex);
		}
	}

	void showResults() {
		hideLoader();
		resultsAdapter.notifyDataSetChanged();

		// An empty result set shows an info notice instead of opening a pending launch match.
		if (results.length == 0)
			ViewUtils.showInfo(getContext(), R.string.app_name, R.string.results_unavailable);
		else {
			if (launchMatch != null) {
				int matchIndex = getMatchIndex(launchMatch);
				// Cleared before opening, so a pending match opens only once.
				launchMatch = null;

				showMatch(matchIndex);
			}
		}
	}

	@Override
	public void startLoading() {
		loadData(false);
	}

	@Override
	public void update(Observable observable, Object data) {
		// on preference notifications, reload only if data is loaded and the selected match day is running
		if (matchdays == null || !matchdays[selectedMatchdayIndex].isRunning())
			System.out.println("NOT RUNNING");
		else
			reload();
	}

	class MatchdaysJSONHandler extends BaseLoadingHandler {
		final ResultsView resultsView;

		MatchdaysJSONHandler(ResultsView v) {
			super(v);
			resultsView = v;
		}

		@Override
		public void handleError(Exception err) {
			// Matchdays or results the store lacks are shown as unavailable, not as a network error.
			if (err instanceof JSONLoaderNotFoundException)
				resultsView.showInfo(R.string.results_unavailable);
			else
				super.handleError(err);
		}

		@Override
		public void handleJSONArray(JSONArray array) {
			resultsView.parseMatchdays(array);
			
			// Results load only when this page lies within the pager's offscreen limit of the
			// selected matchday: with selection 10 and limit 1, page 9 loads and page 7 does not.
			if(Math.abs(selectedMatchdayIndex - pagerPageIndex) <= viewPager.getOffscreenPageLimit())
				resultsView.loadResults(true);
		}

		@Override
		public void handleJSONObject(JSONObject doc) {
		}
	}

	class ResultsJSONHandler extends BaseLoadingHandler {
		final ResultsView resultsView;
		
		ResultsJSONHandler(ResultsView v) {
			super(v);
			resultsView = v;
		}

		@Override
		public void handleError(Exception err) {
			// Errors are shown as for the matchdays.
			resultsView.handler.handleError(err);
		}

		@Override
		public void handleJSONArray(JSONArray array) throws JSONException {
			resultsView.parseResults(array);
			// Runs only when parseResults completed, since a JSONException skips it.
			resultsView.showResults();
		}

		@Override
		public void handleJSONObject(JSONObject doc) {
		}
	}

	class ResultsAdapter extends BaseAdapter {
		final ResultsView resultsView;
		
		ResultsAdapter(ResultsView v) {
			super();
			resultsView = v;
		}

		@Override
		public int getCount() {
			// One row more than the matches, for the header; a single header row while results are
			// null.
			return results != null ? results.length + 1 : 1;
		}

		@Override
		public Object getItem(int position) {
			return position == 0 ? null : results[position - 1];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Two view types keep the header and match rows from being recycled into each other.
			return position == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;

			if (position == 0) {
				int md = selectedMatchdayIndex >= 0 ? selectedMatchdayIndex : 0;
				// The header is inflated fresh on each call and stays empty until the matchdays
				// are loaded; the start date is added only when validDates is set.
				v = LayoutInflater.from(getContext()).inflate(R.layout.matchday_header, null);
				((TextView) v.findViewById(R.id.matchday_header)).setText(matchdays != null ? ViewUtils.formatMatchdayName(getContext(), matchdays[md]) + (matchdays[md].validDates ? " - " + DateUtils.formatShortFull(matchdays[md].startDate) : "") : "");
			} else
				v = ViewFactory.buildMatchBaseView(getContext(), results[position - 1], convertView, position - 1, false);

			return v;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
	}
}
