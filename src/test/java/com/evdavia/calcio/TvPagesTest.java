/*
 * Opens the TV matches and TV programmes pages from the launcher's drawer and reads their date
 * tabs and rows as strings compared with the local server's sample feed. Both pages are also
 * checked for the error view and retry when their feed key is removed, for refresh with
 * replacement data, and for keeping the chosen tab when the activity is recreated. Each wait idles
 * the main looper until no thread is inside JSONLoader and the requested condition holds.
 */
package com.evdavia.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.views.MultiView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.evdavia.calcio.utils.AppState;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class TvPagesTest {

	/**
	 * Drawer positions of the two TV pages; reloads also picks the feed key from them.
	 */
	static final int MATCHES = 5, PROGRAMS = 6;

	/**
	 * Kept as a field so helpers act on the current activity; after recreate, get returns the new
	 * instance.
	 */
	ActivityController<SoccerActivity> controller;

	@Before
	public void setUp() {
		AppState.fresh();
	}

	@Test
	public void matchesPageListsDatesAsTabsAndMatchesWithChannels() {
		MultiView tabs = open(MATCHES);
		assertEquals("[Sat 19 Dec, Sun 20 Dec]", tabLabels(tabs).toString());
		// A match row is "home-away info" cut at the last comma, then one "| kind time channel"
		// part per broadcast; header rows hold league names.
		assertEquals("[Serie A, Inter-Milan Matchday 16 - Sat 19 Dec| Live 20:45 ch1| Replay 10:00 ch2,"
			+ " Juventus-Napoli Matchday 16 - Sat 19 Dec| Live 18:00 ch2,"
			+ " Premier League, Arsenal-Chelsea Matchday 17 - Sat 19 Dec| Live 14:30 none]", matchRows(tabs).toString());
		tab(tabs, 1);
		assertEquals("[Serie A, Milan-Juventus Matchday 16 - Sun 20 Dec| Live 15:00 ch1]", matchRows(tabs).toString());
	}

	@Test
	public void tappingMatchOpensMatchActivityOnIt() throws InterruptedException {
		MultiView tabs = open(MATCHES);
		// Position 2 is Juventus-Napoli, after the Serie A header at 0 and Inter-Milan at 1.
		list(tabs).performItemClick(null, 2, 2);
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
		CalcioMatch match = intent.getParcelableExtra(MatchActivity.EXTRA_MATCH_SINGLE);
		assertEquals("sa183_16_2 Juventus Napoli sa183 sa183_16", match.id + " " + match.homeTeam.name + " "
			+ match.awayTeam.name + " " + match.competition.id + " " + match.matchdayId);
		assertEquals("Matchday 16", intent.getStringExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE));
		// The match screen built from this intent must load and show both team names.
		StartApp.await(Robolectric.buildActivity(MatchActivity.class, intent).setup().get(), "Juventus", "Napoli");
	}

	@Test
	public void programmesPageListsProgrammesPerDate() {
		MultiView tabs = open(PROGRAMS);
		assertEquals("[Sat 19 Dec, Sun 20 Dec]", tabLabels(tabs).toString());
		assertEquals("[19:30 Pre-match studio Channel One ch1, 23:00 Goals of the day Channel Two ch2]", programRows(tabs).toString());
		tab(tabs, 1);
		assertEquals("[22:30 Sunday football review Channel One ch1]", programRows(tabs).toString());
	}

	@Test
	public void matchesPageRefreshRetryAndTabSurviveRecreation() {
		reloads(MATCHES);
	}

	@Test
	public void programmesPageRefreshRetryAndTabSurviveRecreation() {
		reloads(PROGRAMS);
	}

	/** Error view and retry, refresh with new data, and the chosen tab after recreation. */
	void reloads(int page) {
		String key = page == MATCHES ? "tv_matches" : "tv_programs";
		// With the key removed, the first load fails and the page shows the network error.
		LocalServer.remove("soccerbase", key);
		show(page);
		View error = controller.get().findViewById(R.id.view_error);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(controller.get().getString(R.string.error_network), text(error, R.id.view_error_text));

		// reset brings the sample feed back, so retry restores the two date tabs and hides the
		// error.
		LocalServer.reset();
		error.findViewById(R.id.view_error_button).performClick();
		assertEquals(2, tabLabels(waitTabs()).size());
		assertEquals(View.GONE, error.getVisibility());

		// One date with an empty list, used for both pages, yields a single tab labelled Sun 27
		// Dec.
		LocalServer.put("soccerbase", key, "[{\"date\":\"2026-12-27\",\"programs\":[]}]");
		shadowOf(controller.get()).clickMenuItem(R.id.action_refresh);
		waitFor(() -> tabLabels(tabs()).size() == 1);
		assertEquals("[Sun 27 Dec]", tabLabels(tabs()).toString());

		LocalServer.reset();
		shadowOf(controller.get()).clickMenuItem(R.id.action_refresh);
		waitFor(() -> tabLabels(tabs()).size() == 2);
		// After restoring the feed and refreshing, tab 1 is chosen so recreation can be checked to
		// keep it.
		tab(tabs(), 1);
		controller.recreate();
		MultiView tabs = waitTabs();
		assertEquals(1, tabs.getCurrentIndex());
		// the second date holds one row (after its league header on the matches page)
		assertEquals(page == MATCHES ? 2 : 1, list(tabs).getAdapter().getCount());
	}

	void show(int page) {
		controller = Robolectric.buildActivity(SoccerActivity.class).setup();
		ListView drawer = (ListView) controller.get().findViewById(R.id.home_drawer);
		// The click passes the adapter's own item id for that position.
		drawer.performItemClick(null, page, drawer.getAdapter().getItemId(page));
	}

	MultiView open(int page) {
		show(page);
		return waitTabs();
	}

	MultiView tabs() {
		// Both TV pages are looked up by the same multiViewTvMatches id.
		return (MultiView) controller.get().findViewById(R.id.multiViewTvMatches);
	}

	/**
	 * The tabs view appears only after data arrives, so callers wait for it to exist.
	 */
	MultiView waitTabs() {
		waitFor(() -> tabs() != null);
		return tabs();
	}

	/** Idles the main looper until no JSONLoader thread runs and the screen shows what is asked. */
	static void waitFor(BooleanSupplier shown) {
		for (int i = 0; i < 200; i++) {
			// Loading is sampled before idling: any thread with a JSONLoader frame on its stack
			// counts, and the condition is accepted only on a round where none was seen; 200
			// rounds of 50 ms cap the wait near 10 s.
			boolean loading = Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(e -> e.getClassName().equals(JSONLoader.class.getName()));
			shadowOf(Looper.getMainLooper()).idle();
			if (!loading && shown.getAsBoolean())
				return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// Rethrown unchecked so tests that declare no checked exceptions can call waitFor.
				throw new RuntimeException(e);
			}
		}
		fail("not shown");
	}

	static List<String> tabLabels(MultiView tabs) {
		ViewGroup strip = (ViewGroup) tabs.findViewById(R.id.multi_tabs_view);
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < strip.getChildCount(); i++)
			labels.add(text(strip.getChildAt(i), R.id.tab_label));
		return labels;
	}

	static void tab(MultiView tabs, int index) {
		((ViewGroup) tabs.findViewById(R.id.multi_tabs_view)).getChildAt(index).performClick();
		assertEquals(index, tabs.getCurrentIndex());
	}

	static ListView list(MultiView tabs) {
		// The current tab's list is the MultiView child at getCurrentIndex.
		return (ListView) tabs.getViewAt(tabs.getCurrentIndex());
	}

	static List<String> matchRows(MultiView tabs) {
		ListView list = list(tabs);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Header rows must be disabled in the adapter and add only their league name.
			if (row.findViewById(R.id.listitem_header) != null) {
				assertTrue(!list.getAdapter().isEnabled(i));
				rows.add(text(row, R.id.listitem_header));
				continue;
			}
			String s = text(row, R.id.team_home) + "-" + text(row, R.id.team_away) + " " + text(row, R.id.match_info);
			// Drops whatever follows the last comma of match_info; a text with no comma makes
			// substring throw.
			s = s.substring(0, s.lastIndexOf(','));
			ViewGroup channels = (ViewGroup) row.findViewById(R.id.tv_match_dates);
			for (int j = 0; j < channels.getChildCount(); j++) {
				View c = channels.getChildAt(j);
				String kind = text(c, R.id.kind_label);
				// A Live badge must use bg_tv_diretta and every other kind bg_tv_replica.
				assertEquals(kind.equals("Live") ? R.drawable.bg_tv_diretta : R.drawable.bg_tv_replica,
					shadowOf(c.findViewById(R.id.kind_label).getBackground()).getCreatedFromResId());
				s += "| " + kind + " " + text(c, R.id.date_label) + " " + icon(c, R.id.channel_icon);
			}
			rows.add(s);
		}
		return rows;
	}

	static List<String> programRows(MultiView tabs) {
		ListView list = list(tabs);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.label_time) + " " + text(row, R.id.label_name) + " " + text(row, R.id.label_type) + " " + icon(row, R.id.image_channel));
		}
		return rows;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String icon(View parent, int view) {
		Drawable d = ((ImageView) parent.findViewById(view)).getDrawable();
		int id = d == null ? 0 : shadowOf(d).getCreatedFromResId();
		// No drawable gives "none", ch1 and ch2 map to their names, and any other resource to
		// "other".
		return id == R.drawable.ch1 ? "ch1" : id == R.drawable.ch2 ? "ch2" : d == null ? "none" : "other";
	}
}
