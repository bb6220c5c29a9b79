/*
 * Drives the team screen under Robolectric. Each test resets state, opens the launcher, picks a
 * league in its dialog and builds TeamResultsActivity from the intent the team menu item starts. A
 * team is then chosen in the teams dialog, tabs of the screen's MultiView are switched, and each
 * tab's list is flattened into pipe-joined texts compared with the local server's sample feed.
 * Waits idle the main looper in 50 ms steps until a condition holds. The saved favourite club and
 * national team carry from one screen to the next, so the order of choices within a test matters.
 */
package com.evdavia.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.MultiView;
import com.evdavia.calcio.views.TeamsDialogView;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.evdavia.calcio.utils.AppState;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class TeamResultsActivityTest {

	/**
	 * Launcher rebuilt for each test; openTeamScreen fires its menu items and reads the intent it
	 * starts.
	 */
	SoccerActivity home;

	@Before
	public void setUp() {
		AppState.fresh();
		home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		// With both favourites cleared, opening a team screen shows the teams dialog, which
		// chooseTeam expects to be showing.
		PreferenceUtils.getInstance(home).setFavoriteTeam(null);
		PreferenceUtils.getInstance(home).setFavoriteTeamNational(null);
	}

	/**
	 * At most 200 rounds of idle plus 50 ms sleep, about 10 s; the supplier is checked once more
	 * at the end, so a condition still false fails here.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Idling first lets work posted earlier run before the toolbar item's action is performed with
	 * no flags.
	 */
	static void menu(Activity activity, int item) {
		shadowOf(Looper.getMainLooper()).idle();
		((Toolbar) activity.findViewById(R.id.app_toolbar)).getMenu().performIdentifierAction(item, 0);
	}

	/** League page (Serie A or European Championship, picked in its dialog) → action_team. */
	TeamResultsActivity openTeamScreen(boolean national) {
		// The league list is the first child of dialog_content; row 6 selects the national league
		// and row 1 the club league, passed as both position and id.
		menu(home, R.id.action_league);
		((ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildAt(0))
				.performItemClick(null, national ? 6 : 1, national ? 6 : 1);
		menu(home, R.id.action_team);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(TeamResultsActivity.class.getName(), intent.getComponent().getClassName());
		// The default passed to getBooleanExtra is the opposite of the expected value, so a
		// missing extra also fails.
		assertEquals(national, intent.getBooleanExtra("national", !national));
		// Built from the launcher's own intent so the screen receives the same extras.
		return Robolectric.buildActivity(TeamResultsActivity.class, intent).setup().get();
	}

	/**
	 * Clicks each row whose item equals team; an unknown name clicks nothing, and the last assert
	 * then fails because the dialog is still showing.
	 */
	static void chooseTeam(String team) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) ((TeamsDialogView) dialog.findViewById(R.id.multiViewTeamsDialog)).getViewAt(0);
		for (int i = 0; i < list.getCount(); i++)
			if (team.equals(list.getItemAtPosition(i)))
				list.performItemClick(null, i, i);
		assertFalse(dialog.isShowing());
	}

	static MultiView tabs(Activity activity) {
		// Found by its tag on the decor view, not by id.
		return (MultiView) activity.getWindow().getDecorView().findViewWithTag("TeamMultiView");
	}

	/**
	 * Clicking a strip child makes that tab current; the tests use 0 results, 1 squad, 2 tweets, 3
	 * transfers and 4 awards.
	 */
	static BaseLoadingView tab(Activity activity, int index) {
		MultiView tabs = tabs(activity);
		((ViewGroup) tabs.findViewById(R.id.multi_tabs_view)).getChildAt(index).performClick();
		return (BaseLoadingView) tabs.getCurrentView();
	}

	/**
	 * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
	 */
	static boolean tabVisible(Activity activity, int index) {
		return ((ViewGroup) tabs(activity).findViewById(R.id.multi_tabs_view)).getChildAt(index).getVisibility() == View.VISIBLE;
	}

	static ListView list(BaseLoadingView tab) {
		return (ListView) tab.getContentView();
	}

	/** The texts of every row of the tab's list, as its adapter draws them. */
	static String texts(BaseLoadingView tab) {
		ListView list = list(tab);
		ListAdapter adapter = list.getAdapter();
		StringBuilder out = new StringBuilder();
		// Each row comes from adapter.getView with no recycled view, so rows off screen are read
		// too; a null adapter gives an empty string.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			texts(adapter.getView(i, null, list), out);
		return out.toString();
	}

	/**
	 * Depth first, each visible TextView adds its text and a '|', so a result row reads like
	 * "Inter|2|1|Napoli|"; an empty TextView still adds a bare '|'.
	 */
	static void texts(View view, StringBuilder out) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			out.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}

	static String loaded(BaseLoadingView tab) throws InterruptedException {
		// Requires a non-empty adapter, so a tab that ends empty or in error makes this time out.
		waitFor(() -> list(tab).getAdapter() != null && list(tab).getAdapter().getCount() > 0);
		return texts(tab);
	}

	@Test
	public void secondTeamScreenWaitingForItsAwardsShowsNoneOfTheFirst() throws Exception {
		TeamResultsActivity team = openTeamScreen(false);
		chooseTeam("Inter");
		loaded(tab(team, 4));
		PreferenceUtils.getInstance(team).setFavoriteTeam("Juventus");
		// the second screen's own loads wait on a store that never answers
		try (ServerSocket silent = AppState.silentStore()) {
			// The second screen reuses the first one's intent; its title must follow the newly
			// saved favourite, and its awards tab must stay empty instead of keeping Inter's rows
			// while its own load waits on the silent store, closed when the try block ends.
			TeamResultsActivity second = Robolectric.buildActivity(TeamResultsActivity.class, team.getIntent()).setup().get();
			assertEquals("Juventus", second.getTitle().toString());
			assertEquals("", texts(tab(second, 4)));
		}
	}

	@Test
	public void dialogChoiceIsSavedShownAndKeptForTheNextOpening() throws Exception {
		TeamResultsActivity team = openTeamScreen(false);
		chooseTeam("Inter");
		assertEquals("Inter", team.getTitle().toString());
		assertEquals("Inter", PreferenceUtils.getInstance(team).getFavoriteTeam());
		// The icon is identified by the resource id Robolectric recorded when the drawable was
		// created.
		assertEquals(R.drawable.t_inter, shadowOf(team.teamMenuIcon.getIcon()).getCreatedFromResId());
		assertTrue(loaded(tab(team, 0)).contains("Inter|2|1|Napoli"));

		menu(team, R.id.action_team);
		chooseTeam("Juventus");
		assertEquals("Juventus", PreferenceUtils.getInstance(team).getFavoriteTeam());
		assertEquals(R.drawable.t_juventus, shadowOf(team.teamMenuIcon.getIcon()).getCreatedFromResId());
		// Results reload asynchronously after the second choice, so this polls instead of reading
		// once.
		waitFor(() -> texts(tab(team, 0)).contains("Napoli|0|2|Juventus"));

		TeamResultsActivity again = openTeamScreen(false);
		// The saved choice means no new dialog opens; the latest dialog is the one dismissed
		// earlier.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Juventus", again.getTitle().toString());
		assertTrue(loaded(tab(again, 0)).contains("Juventus|1|1|Milan"));
	}

	@Test
	public void clubTabsShowResultsSquadTweetsTransfersAndAwards() throws Exception {
		TeamResultsActivity team = openTeamScreen(false);
		chooseTeam("Inter");
		// A results row reads competition header, home team, home goals, away goals, away team and
		// status.
		assertTrue(loaded(tab(team, 0)).startsWith("Serie A|Inter|2|1|Napoli|FT|"));
		assertTrue(texts(tab(team, 0)).contains("Champions League - Group A|Inter|3|1|Juventus|"));
		assertTrue(loaded(tab(team, 1)).startsWith("Goalkeepers|1|Marco Rossi|1994-03-12 - 190cm - 84Kg|Italy|Defenders|5|Luca Bianchi|"));
		assertTrue(texts(tab(team, 1)).contains("Jonas Weber|1999-01-20 - |Germany|Forwards|"));
		assertTrue(tabVisible(team, 2));
		assertEquals("TeamTwitterTabView", tab(team, 2).getTag());
		assertEquals("Arrivals|Paolo Verdi|(Napoli)|Forwards|Jonas Weber||Defenders|Departures|Carlo Gialli|(Milan)|Midfielders|",
				loaded(tab(team, 3)));
		assertEquals("Trophies|Serie A| (2)|2024, 2026|Champions League| (1)|2025|", loaded(tab(team, 4)));
	}

	@Test
	public void tappingAMatchOrAPlayerOpensItsScreen() throws Exception {
		TeamResultsActivity team = openTeamScreen(false);
		chooseTeam("Inter");
		ListView results = list(tab(team, 0));
		loaded(tab(team, 0));
		// Position 4 is passed unchanged as EXTRA_MATCH_INDEX and selects the fifth entry of
		// EXTRA_MATCHES.
		results.performItemClick(null, 4, 4);
		Intent match = shadowOf(team).getNextStartedActivity();
		assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
		assertEquals(4, match.getIntExtra(MatchActivity.EXTRA_MATCH_INDEX, -1));
		assertEquals("Inter", match.getStringExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE));
		CalcioMatch picked = (CalcioMatch) match.getParcelableArrayExtra(MatchActivity.EXTRA_MATCHES)[4];
		assertEquals("t1003", picked.id);

		ListView squad = list(tab(team, 1));
		loaded(tab(team, 1));
		// Position 4 counts the Goalkeepers and Defenders headers, so it becomes player index 2
		// among the 5 players: Marco Rossi 0, Luca Bianchi 1, then this one.
		squad.performItemClick(null, 4, 4);
		Intent player = shadowOf(team).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(2, player.getIntExtra("index", -1));
		assertEquals(5, player.getParcelableArrayExtra("players").length);
		assertEquals("p103", ((CalcioPlayer) player.getParcelableArrayExtra("players")[2]).id);
		// A tap at position 7 must start no activity.
		squad.performItemClick(null, 7, 7);
		assertNull(shadowOf(team).getNextStartedActivity());
	}

	@Test
	public void nationalLeagueOpensTheNationalTeamWithResultsOnly() throws Exception {
		TeamResultsActivity team = openTeamScreen(true);
		chooseTeam("Italy");
		assertEquals("Italy", PreferenceUtils.getInstance(team).getFavoriteTeamEuro());
		assertEquals("Italy", team.getTitle().toString());
		// For a national team, tabs 1 to 4 are all hidden and only results remain.
		for (int i = 1; i < 5; i++)
			assertFalse(tabVisible(team, i));
		assertTrue(loaded(tab(team, 0)).startsWith("European Championship|Italy|2|2|Germany|"));
	}

	@Test
	public void clubOutsideTheTeamsArrayShowsResultsSquadAndTweets() throws Exception {
		// A favourite set before opening skips the dialog; for this club tabs 3 and 4 must be
		// hidden.
		PreferenceUtils.getInstance(home).setFavoriteTeam("Roma");
		TeamResultsActivity team = openTeamScreen(false);
		assertEquals("Roma", team.getTitle().toString());
		assertTrue(tabVisible(team, 0) && tabVisible(team, 1) && tabVisible(team, 2));
		assertFalse(tabVisible(team, 3) || tabVisible(team, 4));
	}

	@Test
	public void clubScreenAfterNationalChoiceAsksForAClubAndCancelLeaves() throws Exception {
		openTeamScreen(true);
		chooseTeam("France");

		// The national choice leaves the club favourite unset, so the club screen opens its dialog
		// again; cancelling it finishes the screen without saving a club.
		TeamResultsActivity club = openTeamScreen(false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(club.isFinishing());
		assertNull(PreferenceUtils.getInstance(club).getFavoriteTeam());
	}

	@Test
	public void missingFeedShowsErrorsAndRetryLoads() throws Exception {
		TeamResultsActivity team = openTeamScreen(false);
		chooseTeam("Milan");
		BaseLoadingView results = tab(team, 0);
		// With no Milan results feed, the results tab shows the network error and the squad tab
		// its empty-info text.
		waitFor(() -> results.findViewById(R.id.view_error).getVisibility() == View.VISIBLE);
		assertEquals(team.getString(R.string.error_network), ((TextView) results.findViewById(R.id.view_error_text)).getText().toString());
		BaseLoadingView squad = tab(team, 1);
		waitFor(() -> squad.findViewById(R.id.view_info).getVisibility() == View.VISIBLE);
		assertEquals(team.getString(R.string.team_squad_empty), ((TextView) squad.findViewById(R.id.view_info_text)).getText().toString());

		// Storing the feed under the same store and key lets the retry button load it without
		// reopening the screen.
		LocalServer.put("soccerbase", "teamresults_milan", "[{\"c\":\"sa183\",\"id\":\"m1\",\"homeTeam\":\"Milan\",\"awayTeam\":\"Napoli\",\"homeGoal\":\"4\",\"awayGoal\":\"0\",\"date\":\"2026-11-22\",\"time\":\"\",\"status\":3}]");
		BaseLoadingView again = tab(team, 0);
		again.findViewById(R.id.view_error_button).performClick();
		assertTrue(loaded(again).contains("Milan|4|0|Napoli"));
	}

	@Test
	public void shareAfterPickingATeamWhoseResultsFailPostsNoOldResults() throws Exception {
		TeamResultsActivity team = openTeamScreen(false);
		chooseTeam("Inter");
		loaded(tab(team, 0));
		menu(team, R.id.action_team);
		chooseTeam("Milan");
		BaseLoadingView results = tab(team, 0);
		waitFor(() -> results.findViewById(R.id.view_error).getVisibility() == View.VISIBLE);
		menu(team, R.id.action_share);
		// tempFacebookPost is read by reflection; it must stay null because Milan's results failed
		// and Inter's must not be reused.
		assertNull(MatchScreenTest.field(FacebookManager.getInstance(team), FacebookManager.class, "tempFacebookPost"));
	}

	@Test
	public void refreshReloadsTheTabAndShareHandsTheResultsPostToFacebook() throws Exception {
		TeamResultsActivity team = openTeamScreen(false);
		chooseTeam("Inter");
		BaseLoadingView awards = tab(team, 4);
		loaded(awards);
		// The replacement awards feed reaches the screen only through the refresh menu item, which
		// reloads the awards tab currently shown.
		LocalServer.put("soccerbase", "teamawards_inter", "[{\"name\":\"Coppa Italia\",\"num\":\"9\",\"years\":\"2023\"}]");
		menu(team, R.id.action_refresh);
		waitFor(() -> texts(awards).contains("Coppa Italia| (9)|2023|"));

		// Sharing after logout must leave a valid session again and a post that begins with
		// Inter's first result.
		FacebookManager.getInstance(team).logout(team);
		menu(team, R.id.action_share);
		assertTrue(FacebookManager.getInstance(team).isSessionValid());
		assertTrue(team.teamView.getFacebookPost().description.startsWith("<center></center>Inter 2 - 1 Napoli"));
	}
}
