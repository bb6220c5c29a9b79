/*
 * Robolectric tests of the odds page that the launcher's drawer opens, run against the LocalServer
 * stub, whose keys a test may replace, remove, stop or reset. openOdds builds SoccerActivity and
 * stores it in activity, so it must run before any other helper. The other helpers then walk from
 * home_view_content down to the BaseLoadingListView's inner ListView and turn each adapter row
 * into a "match|values" string, so assertions compare plain text. Loading is asynchronous, so
 * every check goes through waitFor, which keeps draining the main looper and sleeping until its
 * condition holds.
 */
package com.evdavia.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.fragments.HomeQuoteFragment;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.views.BaseLoadingListView;
import com.evdavia.calcio.views.BaseLoadingView;

import java.util.ArrayList;
import java.util.List;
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
public class HomeQuoteFragmentTest {

	/**
	 * Set by openOdds; odds, menu and the dialog helpers all read it.
	 */
	SoccerActivity activity;

	@Before
	public void setUp() {
		// Runs before every test, so the tests that put, remove or stop LocalServer keys start
		// from AppState.fresh's state rather than from what an earlier test left.
		AppState.fresh();
	}

	/** Opens the odds page from the launcher's drawer. */
	void openOdds() {
		activity = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		ListView drawer = (ListView) activity.findViewById(R.id.home_drawer);
		// Clicks drawer position 8 with the adapter's own id for it; a null row view is enough
		// here. The assertion then checks that this entry put a HomeQuoteFragment into
		// drawer_content, so a reordered drawer fails at this point rather than in later lookups.
		drawer.performItemClick(null, 8, drawer.getAdapter().getItemId(8));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.drawer_content) instanceof HomeQuoteFragment);
	}

	static void waitFor(BooleanSupplier done) {
		// Allows up to 200 rounds of a looper idle plus a 50 ms sleep, about 10 seconds in all.
		// The real sleep gives work on other threads time to finish and post its results. The
		// final assert fails the test if the condition never became true.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	BaseLoadingListView odds() {
		// The list page is taken to be the first child of home_view_content; any other view there
		// makes the cast throw.
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.home_view_content);
		return (BaseLoadingListView) content.getChildAt(0);
	}

	ListView oddsList() {
		// The ListView is the loading view's content view; the same loading view also holds the
		// info and error texts that other tests look up.
		return (ListView) odds().getLoadingView().getContentView();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Each shown row as "match|value1 value2 value3". */
	List<String> rows() {
		ListView list = oddsList();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter with no convertView, so rows that are not
			// on screen are read too.
			View row = list.getAdapter().getView(i, null, list);
			ViewGroup esiti = (ViewGroup) row.findViewById(R.id.quota_esiti_container);
			String values = "";
			for (int j = 0; j < esiti.getChildCount(); j++)
				values += (j > 0 ? " " : "") + text(esiti.getChildAt(j), R.id.label_quota_esito_value);
			rows.add(text(row, R.id.label_quota_match) + "|" + values);
		}
		return rows;
	}

	void waitForRows(String first) {
		// Matching the first row's text, not just a non-zero count, lets a test wait until the
		// rows of an old league or an old answer have been replaced.
		waitFor(() -> oddsList().getAdapter().getCount() > 0 && rows().get(0).startsWith(first));
	}

	void menu(int id) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.app_toolbar);
		// Checks that the item is visible before invoking it, so a test fails if the fragment hid
		// that action.
		assertTrue(toolbar.getMenu().findItem(id).isVisible());
		toolbar.getMenu().performIdentifierAction(id, 0);
	}

	/** Picks a league from the action_league dialog. */
	ListView leagueDialog() {
		menu(R.id.action_league);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup content = (ViewGroup) dialog.findViewById(R.id.dialog_content);
		// dialog_content's first child is a BaseLoadingView whose content view is the league list;
		// that list fills asynchronously, so callers wait on its count.
		return (ListView) ((BaseLoadingView) content.getChildAt(0)).getContentView();
	}

	@Test
	public void opensWithLeaguesAndFirstLeagueOdds() {
		openOdds();
		waitForRows("Inter - Milan");
		List<String> rows = rows();
		assertEquals(2, rows.size());
		assertEquals("Inter - Milan|2.10 3.30 3.60", rows.get(0));
		assertEquals("Juventus - Napoli|2.25 3.10 3.40", rows.get(1));
		View row = oddsList().getAdapter().getView(0, null, oddsList());
		View esito = ((ViewGroup) row.findViewById(R.id.quota_esiti_container)).getChildAt(1);
		assertEquals("X", text(esito, R.id.label_quota_esito_name));
		assertEquals("BetTwo", text(esito, R.id.label_quota_esito_source));
		// Only the day, month and minutes are pinned; the weekday and hour are matched by pattern.
		assertTrue(text(row, R.id.label_quota_date).matches("\\w+ 09 Jan, \\d\\d:45"));
		assertEquals("Serie A", text(odds(), R.id.subtitle_label));

		ListView leagues = leagueDialog();
		waitFor(() -> leagues.getAdapter().getCount() == 2);
		View first = leagues.getAdapter().getView(0, null, leagues);
		View second = leagues.getAdapter().getView(1, null, leagues);
		assertEquals("Serie A", text(first, R.id.league_label));
		assertEquals("Premier League", text(second, R.id.league_label));
	}

	@Test
	public void choosingLeagueShowsItsOdds() {
		openOdds();
		waitForRows("Inter - Milan");
		ListView leagues = leagueDialog();
		waitFor(() -> leagues.getAdapter().getCount() == 2);
		// Picks the second league. The odds list must be empty at once, before that league's odds
		// arrive.
		leagues.performItemClick(null, 1, 1);
		assertEquals(0, oddsList().getAdapter().getCount());
		waitForRows("Napoli - Inter");
		assertEquals(1, rows().size());
		assertEquals("Napoli - Inter|1.95 3.50 4.00", rows().get(0));
		assertEquals("Premier League", text(odds(), R.id.subtitle_label));
	}

	@Test
	public void emptyOddsShowMessage() {
		// An empty array for the first league's odds must show the league_odds_empty info text,
		// not an error.
		LocalServer.put("soccerbase", "leaguequote_sa183", "[]");
		openOdds();
		TextView info = (TextView) odds().findViewById(R.id.view_info_text);
		waitFor(() -> info.isShown() && info.getText().toString().equals(activity.getString(R.string.league_odds_empty)));
	}

	@Test
	public void refreshRetriesLeaguesThenReloadsOdds() {
		// With the league-list key gone, the first load fails with the network error. After reset,
		// refresh must fetch the leagues again and then their odds.
		LocalServer.remove("soccerbase", "quoteleagues");
		openOdds();
		TextView error = (TextView) odds().findViewById(R.id.view_error_text);
		waitFor(() -> error.isShown());
		assertEquals(activity.getString(R.string.error_network), error.getText().toString());

		LocalServer.reset();
		menu(R.id.action_refresh);
		waitForRows("Inter - Milan");

		// A new answer with a single outcome for the same key, so the next refresh shows it only
		// if it reloads from the store.
		LocalServer.put("soccerbase", "leaguequote_sa183", "[{\"match\": {\"id\": \"sa183_q3\", \"homeTeam\": \"Milan\","
			+ " \"awayTeam\": \"Juventus\", \"date\": \"2027-01-16\", \"time\": \"20:45\"}, \"esiti\": [{\"n\": \"1\", \"v\": \"2.50\", \"s\": \"BetOne\"}]}]");
		menu(R.id.action_refresh);
		waitForRows("Milan - Juventus");
		assertEquals("Milan - Juventus|2.50  ", rows().get(0));
	}

	@Test
	public void refreshAfterAnEmptyLeagueListLoadsTheLeagues() throws Exception {
		LocalServer.put("soccerbase", "quoteleagues", "[]");
		openOdds();
		Object odds = activity.getSupportFragmentManager().findFragmentById(R.id.drawer_content);
		waitFor(() -> {
			try {
				// Reads the fragment's private leagues field; once it is non-null, the empty
				// league answer has been handled and the server can be reset.
				return MatchScreenTest.field(odds, HomeQuoteFragment.class, "leagues") != null;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		LocalServer.reset();
		menu(R.id.action_refresh);
		waitForRows("Inter - Milan");
	}

	@Test
	public void retryAfterTheServerIsBackLoadsLeaguesAndOdds() {
		LocalServer.stop();
		openOdds();
		waitFor(() -> odds().findViewById(R.id.view_error_text).isShown());
		LocalServer.start();
		// The error view's retry button is pressed only after the server is started again, so the
		// retry must load both the leagues and the odds.
		odds().findViewById(R.id.view_error_button).performClick();
		waitForRows("Inter - Milan");
	}

	@Test
	public void tappingMatchOpensMatchScreen() throws InterruptedException {
		openOdds();
		waitForRows("Inter - Milan");
		ListView list = oddsList();
		// Taps the second row. The started intent must carry index 1, the league title and every
		// match of the list, so the match screen can page through them.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra(MatchActivity.EXTRA_MATCH_INDEX, -1));
		assertEquals("Serie A", intent.getStringExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE));
		Parcelable[] matches = intent.getParcelableArrayExtra(MatchActivity.EXTRA_MATCHES);
		assertEquals(2, matches.length);
		assertEquals("sa183_q1", ((CalcioMatch) matches[0]).id);
		assertEquals("Juventus", ((CalcioMatch) matches[1]).homeTeam.name);
		assertEquals("sa183", ((CalcioMatch) matches[1]).competition.id);
		// Actually starts MatchActivity with that intent and waits for the second match's teams,
		// which shows that the extras are enough to display it.
		StartApp.await(Robolectric.buildActivity(MatchActivity.class, intent).setup().get(), "Juventus", "Napoli");
	}
}
