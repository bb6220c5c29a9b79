/*
 * Each test calls start to build SoccerActivity, then drives the page through the toolbar menu,
 * the tab headers and list or dialog clicks. It waits with StartApp.await until the given texts
 * are shown. LocalServer keys are replaced, emptied, removed or broken, or the store is stopped or
 * made silent, to reach each state of the page. pick and visible are static because the match
 * screen tests reuse them.
 */
package com.evdavia.calcio;

import static com.evdavia.calcio.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.PreferenceUtils;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.evdavia.calcio.utils.AppState;

import stubs.server.LocalServer;

/** The league page of the launcher: results by matchday, standings, scorers, league choice, refresh, share. */
@RunWith(RobolectricTestRunner.class)
public class LeaguePageTest {

	/**
	 * Set by start; menu, tab and every lookup read it.
	 */
	SoccerActivity activity;

	/**
	 * AppState.fresh runs both before and after each test, so what a test changed is also reset
	 * for later test classes.
	 */
	@Before
	@After
	public void server() {
		AppState.fresh();
	}

	void start() throws InterruptedException {
		// setup() takes the activity through create, start and resume, so the league's loads begin
		// here.
		activity = Robolectric.buildActivity(SoccerActivity.class).setup().get();
	}

	void menu(int id) {
		((Toolbar) activity.findViewById(R.id.app_toolbar)).getMenu().performIdentifierAction(id, 0);
	}

	void tab(int index) {
		((ViewGroup) activity.findViewById(R.id.multi_tabs_view)).getChildAt(index).performClick();
	}

	/** Picks a row of the list in the dialog shown last. */
	static void pick(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The list is dialog_content's first child. The row view passed is the child at that
		// index, which matches the position only while the list is scrolled to its top.
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(R.id.dialog_content)).getChildAt(0);
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	/** The view of that id that is on the screen. */
	static View visible(View view, int id) {
		// A view counts only if it has the id, isShown holds and its global visible rect is not
		// empty. This skips views with the same id on pages that are off screen.
		if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect()))
			return view;
		// Searches depth first and returns the first view found; the instanceof check also stops
		// the loop on views that are not groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = visible(((ViewGroup) view).getChildAt(i), id);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void matchdayHeaderOpensTheDialogAndPickingMovesThePager() throws Exception {
		start();
		await(activity, "Matchday 4 - 13/12/2026", "Juventus");
		ListView results = (ListView) visible(activity.getWindow().getDecorView(), R.id.listView);
		// Child 0 of the results list is the matchday header. Tapping it opens the matchday
		// dialog, and picking index 1 must move the pager to that matchday.
		results.performItemClick(results.getChildAt(0), 0, 0);
		pick(1);
		await(activity, "Matchday 2 - 04/10/2026", "Napoli", "2", "0", "Inter");
	}

	@Test
	public void standingsAndScorersTabs() throws Exception {
		start();
		tab(1);
		await(activity, "Team", "Inter", "9", "Napoli", "5");
		tab(2);
		await(activity, "Lautaro Martinez (Inter)", "Rafael Leao (Milan)");
	}

	@Test
	public void groupFilterLeagueShowsItsGroupPageAndGroupedStandings() throws Exception {
		start();
		menu(R.id.action_league);
		// Index 4 of the league dialog is a league with groups; its title gets the group, and its
		// standings must be split by group.
		pick(4);
		await(activity, "Champions League - Group A", "Group A", "Juventus", "Arsenal");
		tab(1);
		await(activity, "Group A", "Group B", "Inter", "13");
	}

	@Test
	public void leagueDialogLoadsTheThreeTabsAndRemembersTheLeague() throws Exception {
		start();
		menu(R.id.action_league);
		pick(3);
		await(activity, "Premier League", "Matchday 3 - 12/12/2026", "Arsenal", "Liverpool");
		tab(1);
		await(activity, "Liverpool", "7", "Tottenham");
		tab(2);
		await(activity, "Mohamed Salah (Liverpool)");
		// Reads PreferenceUtils' private prefs by reflection to check that the chosen league's id
		// was stored under prefLastCompetition.
		Field prefs = PreferenceUtils.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		assertEquals("pl875", ((SharedPreferences) prefs.get(PreferenceUtils.getInstance(activity))).getString("prefLastCompetition", null));
	}

	@Test
	@Config(qualifiers = "w960dp-h600dp")
	public void sideListChoosesTheLeague() throws Exception {
		start();
		await(activity, "Leagues", "Premier League", "Juventus");
		// On the wide layout the league list is multi_left_view's first child; its position 3 is
		// the same league as index 3 of the dialog.
		ListView leagues = (ListView) ((ViewGroup) activity.findViewById(R.id.multi_left_view)).getChildAt(0);
		leagues.performItemClick(leagues.getChildAt(3), 3, 3);
		await(activity, "Matchday 3 - 12/12/2026", "Arsenal", "Liverpool");
		assertEquals("Premier League", ((Toolbar) activity.findViewById(R.id.app_toolbar)).getTitle());
	}

	@Test
	public void refreshReloadsTheCurrentTab() throws Exception {
		start();
		tab(1);
		await(activity, "Inter", "9");
		// The standings key is replaced only after the first load, so the new team shows only if
		// refresh reloads the current tab.
		LocalServer.put("soccerdata", "standings_sa183", "[{\"position\":1,\"name\":\"Milan\",\"points\":12,\"played\":4,\"won\":4,\"tied\":0,\"lost\":0}]");
		menu(R.id.action_refresh);
		await(activity, "Milan", "12");
	}

	@Test
	public void accentedNamesOfTheFeedAreShown() throws Exception {
		// A non-ASCII team name must reach the screen unchanged, which tests how the answer is
		// decoded.
		LocalServer.put("soccerdata", "standings_sa183", "[{\"position\":1,\"name\":\"Citt\u00e0 di Castello\",\"points\":12,\"played\":4,\"won\":4,\"tied\":0,\"lost\":0}]");
		start();
		tab(1);
		await(activity, "Citt\u00e0 di Castello", "12");
	}

	@Test
	public void shareHandsTheResultsPostToFacebook() throws Exception {
		start();
		await(activity, "Juventus", "Inter");
		menu(R.id.action_share);
		// Reads the post that share built from FacebookManager's private tempFacebookPost by
		// reflection. The matchday goes into the title, and the results are joined with
		// <center></center> in the description.
		Field post = FacebookManager.class.getDeclaredField("tempFacebookPost");
		post.setAccessible(true);
		FacebookPost shared = (FacebookPost) post.get(FacebookManager.getInstance(activity));
		assertEquals("Serie A - Matchday 4 - Calcio", shared.title);
		assertEquals("Juventus 0 - 1 Inter<center></center>Napoli 2 - 2 Milan", shared.description);
	}

	@Test
	public void missingKeysShowTheViewsOwnUnavailableTexts() throws Exception {
		// With the three keys gone, each tab must show its own unavailable text, not the generic
		// network error.
		LocalServer.remove("soccerdata", "results_sa183_4");
		LocalServer.remove("soccerdata", "standings_sa183");
		LocalServer.remove("soccerdata", "scorers_sa183");
		start();
		await(activity, activity.getString(R.string.results_unavailable));
		tab(1);
		await(activity, activity.getString(R.string.standing_unavailable));
		tab(2);
		await(activity, activity.getString(R.string.scorers_currently_unavailable));
	}

	@Test
	public void storeThatNeverAnswersShowsNetworkErrorAfterTheTimeout() throws Exception {
		// The store never answers, so the network error can only come from the load's timeout; the
		// socket is closed when the block ends.
		try (ServerSocket silent = AppState.silentStore()) {
			start();
			await(activity, activity.getString(R.string.error_network), activity.getString(R.string.retry));
		}
	}

	@Test
	public void retryAfterAnEmptyMatchdayListLoadsTheMatchdays() throws Exception {
		// An empty matchday list ends in the network error with retry. After reset, the visible
		// retry button must fetch the matchdays again.
		LocalServer.put("soccerdata", "matchdays_sa183", "[]");
		start();
		await(activity, activity.getString(R.string.error_network), activity.getString(R.string.retry));
		LocalServer.reset();
		visible(activity.getWindow().getDecorView(), R.id.view_error_button).performClick();
		await(activity, "Matchday 4 - 13/12/2026", "Juventus");
	}

	@Test
	public void scorersAnswerWithABrokenEntryKeepsTheRankingToShare() throws Exception {
		start();
		tab(2);
		await(activity, "Lautaro Martinez (Inter)");
		// The second entry lacks team and goals. The refresh then shows the network error, yet
		// share must still use the ranking loaded before.
		LocalServer.put("soccerdata", "scorers_sa183", "[{\"position\":\"1\",\"name\":\"Rafael Leao\",\"team\":\"Milan\",\"goals\":\"9\"},{\"position\":\"2\",\"name\":\"Nobody\"}]");
		menu(R.id.action_refresh);
		await(activity, activity.getString(R.string.error_network));
		menu(R.id.action_share);
		Field post = FacebookManager.class.getDeclaredField("tempFacebookPost");
		post.setAccessible(true);
		FacebookPost shared = (FacebookPost) post.get(FacebookManager.getInstance(activity));
		assertTrue(shared.description, shared.description.startsWith("1) Lautaro Martinez (Inter)"));
	}

	@Test
	public void unreachableStoreShowsNetworkErrorWithRetry() throws Exception {
		// With the store stopped at launch, retry is pressed only after start, and it must load
		// the current matchday.
		LocalServer.stop();
		start();
		await(activity, activity.getString(R.string.error_network), activity.getString(R.string.retry));
		LocalServer.start();
		visible(activity.getWindow().getDecorView(), R.id.view_error_button).performClick();
		await(activity, "Matchday 4 - 13/12/2026", "Juventus");
	}
}
