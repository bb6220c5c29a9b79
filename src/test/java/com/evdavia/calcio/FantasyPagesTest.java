package com.evdavia.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.model.CalcioPlayer;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.evdavia.calcio.utils.AppState;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FantasyPagesTest {

	static final String MATCHDAYS = "[{\"id\":\"sa183_1\",\"name\":\"{matchday} 1\",\"start\":\"2025-08-23\",\"end\":\"2025-08-25\",\"voti\":\"1\"},"
		+ "{\"id\":\"sa183_2\",\"name\":\"{matchday} 2\",\"start\":\"2025-08-30\",\"end\":\"2025-09-01\",\"voti\":\"1\"},"
		+ "{\"id\":\"sa183_3\",\"name\":\"{matchday} 3\",\"start\":\"2025-09-13\",\"end\":\"2025-09-15\"}]";

	SoccerActivity activity;

	@Before
	public void start() {
		AppState.fresh();
		LocalServer.put("soccerdata", "matchdays_sa183", MATCHDAYS);
	}

	@Test
	public void ratingsShowLastMatchdayWithVotesThenAPickedOneOrUnavailable() {
		View page = open(R.string.drawer_item_fantasy_ratings);
		ListView list = await(() -> list(page, "Juventus"));
		assertEquals("Matchday 2", ((TextView) page.findViewById(R.id.subtitle_label)).getText().toString());
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Marini 2 goals 8 8.5 8", row(list, 2));
		assertEquals("Napoli", row(list, 3));
		assertEquals("Esposito 5 s.v. 5.5", row(list, 4));

		pickMatchday(0);
		await(() -> list(page, "Inter"));
		assertEquals("Matchday 1", ((TextView) page.findViewById(R.id.subtitle_label)).getText().toString());
		assertEquals("Conti 1 goal 7.5 7 8", row(list, 2));
		assertEquals("Milan", row(list, 3));

		LocalServer.put("soccerbase", "matchdayvotes_sa183_1", "[{\"team\":\"Napoli\",\"players\":[]}]");
		menu(R.id.action_refresh);
		await(() -> list(page, "Napoli"));

		pickMatchday(2);
		await(() -> shown(page, R.string.fantasy_pagelle_unavailable));
	}

	@Test
	public void ratingsRetryAfterTheServerIsBackLoadsMatchdaysAndVotes() {
		LocalServer.stop();
		View page = open(R.string.drawer_item_fantasy_ratings);
		await(() -> shown(page, R.string.error_network));
		LocalServer.start();
		page.findViewById(R.id.view_error_button).performClick();
		await(() -> list(page, "Juventus"));
	}

	@Test
	public void statisticsShowOneTabPerRankingAndOpenThePlayer() {
		View page = open(R.string.drawer_item_fantasy_stats);
		ListView list = await(() -> list(page, "Conti (Inter) Forwards 9"));
		ViewGroup tabs = (ViewGroup) page.findViewById(R.id.multi_tabs_view);
		assertEquals(3, tabs.getChildCount());
		assertEquals("Goals Assists Yellow cards", texts(tabs));
		assertEquals("Greco (Milan) Midfielders 4", row(list, 2));

		tabs.getChildAt(1).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Greco (Milan) Midfielders 5", row(list, 1));
		list.performItemClick(null, 1, 1);
		assertPlayerScreen(1, "p106", "p105");

		LocalServer.put("soccerdata", "leaguestats_sa183", "[{\"stat\":\"red\",\"players\":[]}]");
		menu(R.id.action_refresh);
		await(() -> "Red cards".equals(texts((ViewGroup) page.findViewById(R.id.multi_tabs_view))) ? true : null);
	}

	@Test
	public void statisticsErrorOffersRetry() {
		LocalServer.remove("soccerdata", "leaguestats_sa183");
		View page = open(R.string.drawer_item_fantasy_stats);
		await(() -> shown(page, R.string.error_network));
		LocalServer.reset();
		page.findViewById(R.id.view_error_button).performClick();
		await(() -> list(page, "Conti (Inter) Forwards 9"));
	}

	@Test
	public void playersShowEachRoleOnceAndOpenThePlayer() {
		View page = open(R.string.drawer_item_fantasy_players);
		ListView list = await(() -> list(page, "Average ratings"));
		assertEquals("Rossi (Inter) 3 matches played 6.5 6 6.5", row(list, 1));
		assertEquals("Galli (Juventus) 2 matches played 6 6.5 -", row(list, 2));
		ViewGroup tabs = (ViewGroup) page.findViewById(R.id.multi_tabs_view);
		assertEquals("Goalkeepers Defenders Midfielders Forwards", texts(tabs));

		String[] first = { null, "Ferri (Milan)", "Greco (Milan)", "Conti (Inter)" };
		for (int i = 1; i < 4; i++) {
			tabs.getChildAt(i).performClick();
			String name = first[i];
			await(() -> list.getAdapter().getCount() > 1 && row(list, 1).startsWith(name) ? true : null);
		}
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		list.performItemClick(null, 2, 2);
		assertPlayerScreen(1, "p107", "p108");

		LocalServer.remove("soccerdata", "leagueplayers_sa183_0");
		tabs.getChildAt(0).performClick();
		await(() -> row(list, 1).startsWith("Rossi") ? true : null);
		menu(R.id.action_refresh);
		await(() -> shown(page, R.string.error_network));
	}

	View open(int item) {
		activity = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		ListView drawer = (ListView) activity.findViewById(R.id.home_drawer);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++)
			if (drawer.getAdapter().getItemId(i) == item)
				drawer.performItemClick(null, i, item);
		return activity.getSupportFragmentManager().findFragmentById(R.id.drawer_content).getView();
	}

	void menu(int id) {
		shadowOf(Looper.getMainLooper()).idle();
		((Toolbar) activity.findViewById(R.id.app_toolbar)).getMenu().performIdentifierAction(id, 0);
	}

	void pickMatchday(int index) {
		menu(R.id.action_matchday);
		ListView matchdays = await(() -> list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Matchday 1 "));
		matchdays.performItemClick(null, index, index);
	}

	void assertPlayerScreen(int index, String... ids) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(index, intent.getIntExtra("index", -1));
		Parcelable[] players = intent.getParcelableArrayExtra("players");
		assertEquals(ids.length, players.length);
		for (int i = 0; i < ids.length; i++)
			assertEquals(ids[i], ((CalcioPlayer) players[i]).id);
	}

	static <T> T await(Supplier<T> found) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = found.get();
			if (t != null)
				return t;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("not shown");
	}

	/** The shown list whose first row starts with the given text, or null. */
	static ListView list(View view, String first) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof ListView)
			return ((ListView) view).getCount() > 0 && row((ListView) view, 0).startsWith(first) ? (ListView) view : null;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = list(((ViewGroup) view).getChildAt(i), first);
				if (list != null)
					return list;
			}
		return null;
	}

	static Boolean shown(View page, int text) {
		View message = page.findViewById(text == R.string.error_network ? R.id.view_error_text : R.id.view_info_text);
		return message.isShown() && ((TextView) message).getText().toString().equals(page.getResources().getString(text)) ? true : null;
	}

	static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	/** The visible texts under the view, space-separated. */
	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = texts(((ViewGroup) view).getChildAt(i));
				if (!text.isEmpty())
					out.append(out.length() > 0 ? " " : "").append(text);
			}
		return out.toString();
	}
}
