/*
 * Exercises the launcher's past-seasons page and the season archive screen under Robolectric,
 * checking what the views show instead of model objects. Each test builds a SoccerActivity, opens
 * the archive through the drawer, and polls with waitFor until asynchronous loads fill the lists.
 * Rows are then compared as flattened strings built by seasonRows, results and table. setUp calls
 * AppState.fresh before each test, and the preferences singleton is cleared after it;
 * LocalServer.put swaps a store response mid-test so refresh can be checked. Clicking a season
 * yields an intent that is then fed to a new SoccerArchiveActivity.
 */
package com.evdavia.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.views.BaseLoadingListView;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.ResultsPagerView;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.evdavia.calcio.utils.AppState;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PastSeasonsTest {

	/**
	 * Set by openPastSeasons; archive, seasons and seasonRows read it, so openPastSeasons must run
	 * first.
	 */
	SoccerActivity home;

	@Before
	public void setUp() {
		AppState.fresh();
	}

	/**
	 * Polls up to 200 times, idling the main looper and then sleeping 50 ms, so a condition gets
	 * roughly ten seconds. The sleep gives work outside the main thread time to post its results
	 * before the next idle.
	 */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// The interruption is rethrown unchecked so callers and lambdas need no throws
				// clause.
				throw new RuntimeException(e);
			}
		}
		// Checks once more after the loop, so a condition met on the final idle still passes.
		assertTrue(done.getAsBoolean());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Drawer → past seasons, on the launcher's current league. */
	void openPastSeasons() {
		home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		ListView drawer = (ListView) home.findViewById(R.id.home_drawer);
		// Position 3 is the past-seasons entry; the adapter's own id for that position is passed
		// along with it.
		drawer.performItemClick(null, 3, drawer.getAdapter().getItemId(3));
	}

	BaseLoadingListView archive() {
		// Assumes the archive page is the first child of the content container.
		return (BaseLoadingListView) ((ViewGroup) home.findViewById(R.id.home_view_content)).getChildAt(0);
	}

	ListView seasons() {
		return (ListView) archive().getLoadingView().getContentView();
	}

	/** Each season row as "label|winner|info" ("-" for a hidden info line). */
	List<String> seasonRows() {
		ListView list = seasons();
		List<String> rows = new ArrayList<>();
		// Before the load finishes the list may have no adapter; the result is then an empty list,
		// so waitFor keeps polling instead of failing on null.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row on every call.
			View row = list.getAdapter().getView(i, null, list);
			View info = row.findViewById(R.id.archive_info);
			rows.add(text(row, R.id.listitem_label) + "|" + text(row, R.id.archive_winner_label) + "|"
				+ (info.getVisibility() == View.VISIBLE ? text(row, R.id.archive_info) : "-"));
		}
		return rows;
	}

	static int icon(View row) {
		// getCreatedFromResId gives the resource the drawable came from, so it can be compared
		// with R.drawable constants.
		return shadowOf(((ImageView) row.findViewById(R.id.archive_winner_icon)).getDrawable()).getCreatedFromResId();
	}

	static void menu(Activity activity, int id) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.app_toolbar);
		// Asserting visibility first makes a hidden item fail the test instead of being invoked
		// anyway.
		assertTrue(toolbar.getMenu().findItem(id).isVisible());
		toolbar.getMenu().performIdentifierAction(id, 0);
	}

	/** Picks entry `position` of the action_league dialog. */
	static void chooseLeague(Activity activity, int position) {
		menu(activity, R.id.action_league);
		// The list is taken as the first child of the newest dialog's content.
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
		ListView list = (ListView) content.getChildAt(0);
		list.performItemClick(null, position, position);
	}

	/** The shown matchday's rows of a results page, as "header" then "home score-score away". */
	static List<String> results(Activity activity) {
		ResultsPagerView pager = (ResultsPagerView) activity.findViewById(200002);
		List<String> rows = new ArrayList<>();
		// An empty list while no results page is current lets waitFor retry.
		if (pager.getCurrentResultsView() == null)
			return rows;
		ListView list = (ListView) pager.getCurrentResultsView().findViewById(R.id.listView);
		// Adapter row 0 is the matchday header; match rows start at 1, e.g. "Inter 1-3 Milan".
		rows.add(text(list.getAdapter().getView(0, null, list), R.id.matchday_header));
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			View r = list.getAdapter().getView(i, null, list);
			rows.add(text(r, R.id.home_team) + " " + text(r, R.id.home_score) + "-" + text(r, R.id.away_score) + " " + text(r, R.id.away_team));
		}
		return rows;
	}

	static void tab(Activity activity, int index) {
		((ViewGroup) activity.findViewById(R.id.multi_tabs_view)).getChildAt(index).performClick();
	}

	/** Opens tab `index` of the league page and returns its rows as "position label value". */
	static List<String> table(Activity activity, int index) {
		tab(activity, index);
		// Index 1 is the standings tab; any other index reads the scorers view.
		ViewGroup page = (ViewGroup) activity.findViewById(index == 1 ? R.id.standings_table : R.id.scorersView);
		List<String> rows = new ArrayList<>();
		if (index == 1) {
			// Child 0 of the standings table is skipped.
			for (int i = 1; i < page.getChildCount(); i++)
				rows.add(text(page.getChildAt(i), R.id.standing_position) + " " + text(page.getChildAt(i), R.id.standing_label)
					+ " " + text(page.getChildAt(i), R.id.standing_value));
		} else {
			ListView list = (ListView) ((BaseLoadingView) page).getContentView();
			// The scorers list is skipped at adapter row 0 in the same way.
			for (int i = 1; i < list.getAdapter().getCount(); i++) {
				View r = list.getAdapter().getView(i, null, list);
				rows.add(text(r, R.id.standing_position) + " " + text(r, R.id.standing_label) + " " + text(r, R.id.standing_value));
			}
		}
		return rows;
	}

	@Test
	public void pastSeasonsListsSeasonsWithWinners() {
		openPastSeasons();
		waitFor(() -> seasonRows().size() == 3);
		// Only the first season shows its info line; the third has no winner, so it shows
		// archive_no_winner and the t_noteam icon.
		assertEquals("[Serie A 2010/2011|Milan|Top scorer: Marco Bianchi (Milan), 24 goals, Serie A 2009/2010|Inter|-, "
			+ "Serie A 2008/2009|" + home.getString(R.string.archive_no_winner) + "|-]", seasonRows().toString());
		ListView list = seasons();
		assertEquals(R.drawable.t_milan, icon(list.getAdapter().getView(0, null, list)));
		assertEquals(R.drawable.t_noteam, icon(list.getAdapter().getView(2, null, list)));
		assertEquals(home.getString(R.string.drawer_item_leagues_archive), text(archive(), R.id.subtitle_label));
	}

	@Test
	public void leagueWithoutHistoryShowsUnavailableAndRefreshReloads() {
		openPastSeasons();
		waitFor(() -> seasonRows().size() == 3);
		// Dialog entry 3 is the Premier League, which has no history in the store yet.
		chooseLeague(home, 3);
		assertEquals("Premier League", home.getTitle().toString());
		TextView info = (TextView) archive().findViewById(R.id.view_info_text);
		waitFor(() -> info.isShown() && info.getText().toString().equals(home.getString(R.string.archive_unavailable)));

		// Adds a one-season history so that the refresh below finds data where there was none.
		LocalServer.put("soccerdata", "leaguehistory_pl875", "{\"domain\": \"historysoccer\", \"name\": \"Premier League\","
			+ " \"years\": [{\"id\": \"pl875_2011\", \"season\": \"2010/2011\", \"winner\": \"Chelsea\"}]}");
		menu(home, R.id.action_refresh);
		// Waits for the list to be shown again as well, since the unavailable message was showing
		// before.
		waitFor(() -> seasons().isShown() && seasonRows().size() == 1);
		assertEquals("Premier League 2010/2011|Chelsea|-", seasonRows().get(0));
	}

	@Test
	public void seasonOpensArchiveWithItsResultsStandingsAndScorers() {
		openPastSeasons();
		waitFor(() -> seasonRows().size() == 3);
		// Row 0 is the 2010/2011 season.
		seasons().performItemClick(null, 0, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(SoccerArchiveActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("index", -1));
		// The intent carries all three seasons with the clicked index, and each entry is marked
		// isArchive.
		assertEquals(3, intent.getParcelableArrayExtra("leagues").length);
		assertTrue(((CalcioCompetition) intent.getParcelableArrayExtra("leagues")[1]).isArchive);

		SoccerArchiveActivity archive = Robolectric.buildActivity(SoccerArchiveActivity.class, intent).setup().get();
		assertEquals("Serie A 2010/2011", archive.getTitle().toString());
		// The team action is hidden on an archived season.
		assertFalse(((Toolbar) archive.findViewById(R.id.app_toolbar)).getMenu().findItem(R.id.action_team).isVisible());
		waitFor(() -> results(archive).size() == 3);
		assertEquals("[Matchday 38 - 22/05/2011, Inter 1-3 Milan, Juventus 2-2 Napoli]", results(archive).toString());
		// table clicks its tab on each poll, so every retry reads the tab that was just opened.
		waitFor(() -> table(archive, 1).size() == 4);
		assertEquals("[1 Milan 82, 2 Inter 76, 3 Napoli 70, 4 Juventus 58]", table(archive, 1).toString());
		waitFor(() -> table(archive, 2).size() == 2);
		assertEquals("[1 Marco Bianchi (Milan) 24, 2 Luca Verdi (Napoli) 21]", table(archive, 2).toString());

		// Entry 1 of the league dialog switches the archive to 2009/2010.
		chooseLeague(archive, 1);
		assertEquals("Serie A 2009/2010", archive.getTitle().toString());
		waitFor(() -> table(archive, 2).size() == 1);
		assertEquals("[1 Paolo Neri (Inter) 22]", table(archive, 2).toString());
		// Checking the first row as well keeps the test from passing on stale rows from the
		// previous season.
		waitFor(() -> table(archive, 1).size() == 2 && table(archive, 1).get(0).equals("1 Inter 82"));
		tab(archive, 0);
		waitFor(() -> results(archive).size() == 2);
		assertEquals("[Matchday 38 - 16/05/2010, Juventus 0-1 Inter]", results(archive).toString());

		// The home (up) button finishes the archive.
		shadowOf(archive).clickMenuItem(android.R.id.home);
		assertTrue(archive.isFinishing());
	}

	@Test
	public void archiveWaitingForItsTablesShowsNoneOfTheCurrentSeason() throws Exception {
		openPastSeasons();
		waitFor(() -> seasonRows().size() == 3);
		seasons().performItemClick(null, 0, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// the archive's own loads wait on a store that never answers
		try (ServerSocket silent = AppState.silentStore()) {
			SoccerArchiveActivity archive = Robolectric.buildActivity(SoccerArchiveActivity.class, intent).setup().get();
			// With its loads never answered, the archive shows empty tables rather than rows from
			// the current season.
			assertEquals("[]", table(archive, 1).toString());
			assertEquals("[]", table(archive, 2).toString());
		}
	}

	/** A fresh start of the app's preferences (they are a process-wide singleton). */
	@After
	public void freshPreferences() throws Exception {
		Field instance = PreferenceUtils.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Nulls the static instance by reflection so the next getInstance builds it anew.
		instance.set(null, null);
	}

	@Test
	public void backLeavesArchiveAndLauncherKeepsLastUsedLeague() throws Exception {
		// Default competition "last used": a past season must not become the launcher's league.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("prefCompetition", "").commit();
		// Rebuilds the singleton so that it reads the empty prefCompetition written just above.
		freshPreferences();
		openPastSeasons();
		waitFor(() -> seasonRows().size() == 3);
		seasons().performItemClick(null, 1, 1);
		SoccerArchiveActivity archive = Robolectric.buildActivity(SoccerArchiveActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("Serie A 2009/2010", archive.getTitle().toString());
		archive.onBackPressed();
		assertTrue(archive.isFinishing());
		// A newly built launcher still titles itself "Serie A", so opening 2009/2010 did not
		// become its league.
		assertEquals("Serie A", Robolectric.buildActivity(SoccerActivity.class).setup().get().getTitle().toString());
	}
}
