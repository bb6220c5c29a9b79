/*
 * fromResults taps a row of the launcher's results and builds MatchActivity from the recorded
 * intent. single instead builds an intent carrying one parsed match, as the TV matches list does.
 * Tests then wait for texts with StartApp.await, search shown TextViews by text, click tabs by
 * index and menu items by id. They read private fields and singletons by reflection to check
 * shared posts, preferences, sound and vibration. Each test edits the LocalServer feed to reach a
 * state: changed scores, missing keys, a live matchday or a stopped or silent store. The h2000dp
 * qualifier gives lists the height to lay out more rows, which find and getChildAt depend on.
 */
package com.evdavia.calcio;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.MediaUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.VibraUtils;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.evdavia.calcio.utils.AppState;

import stubs.server.LocalServer;

/** The match screen, opened from a league results row or with one match (as TV matches opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MatchScreenTest {

	/**
	 * The second match of the matchday. It carries its competition and matchday ids, so a
	 * single-match screen can load the matchday around it.
	 */
	static final String NAPOLI_MILAN = "{\"id\": \"sa183_4_2\", \"homeTeam\": \"Napoli\", \"awayTeam\": \"Milan\", \"homeGoal\": \"2\", \"awayGoal\": \"2\","
		+ " \"status\": 3, \"date\": \"2026-12-14\", \"time\": \"18:00\", \"tz\": \"+01:00\", \"c\": \"sa183\", \"matchdayId\": \"sa183_4\"}";

	/**
	 * Replaced whenever a test builds another screen; every helper uses the latest one.
	 */
	MatchActivity activity;

	@Before
	@After
	public void server() throws Exception {
		AppState.fresh();
	}

	/** Taps that row of the launcher's current matchday (1 is the first match). */
	void fromResults(int row) throws InterruptedException {
		SoccerActivity home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		StartApp.await(home, "Napoli");
		ListView results = (ListView) LeaguePageTest.visible(home.getWindow().getDecorView(), R.id.listView);
		// Child 0 is the matchday header, so row 1 is the first match and row 2 the second.
		results.performItemClick(results.getChildAt(row), row, row);
		activity = Robolectric.buildActivity(MatchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** Starts the screen with a `match` extra built as HomeTvMatchesItemClickListener builds it. */
	void single(String league, String json) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class);
		intent.putExtra(MatchActivity.EXTRA_MATCH_SINGLE,
			JsonUtils.parseMatchInfo(new JSONObject(json), AppUtils.getInstance().getLeague(RuntimeEnvironment.getApplication(), league)));
		intent.putExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE, "Matchday 4");
		activity = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
	}

	void await(String... texts) throws InterruptedException {
		StartApp.await(activity, texts);
	}

	void menu(int id) {
		((Toolbar) activity.findViewById(R.id.app_toolbar)).getMenu().performIdentifierAction(id, 0);
	}

	View tab(int index) {
		return ((ViewGroup) activity.findViewById(R.id.multi_tabs_view)).getChildAt(index);
	}

	static void click(View view) {
		view.performClick();
		// Idles the main looper after the click, so dialogs and posted work are in place before
		// the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown view with that text. */
	View find(String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	static View find(View view, String text) {
		// Needs exact text and isShown, searches depth first and returns null when nothing
		// matches, so tests also use it to assert that a text is absent.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown())
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	static Object field(Object owner, Class<?> type, String name) throws Exception {
		// getDeclaredField looks only at the given class, so callers must name the class that
		// declares the field.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Drops these singletons, so each test starts with its own app's preferences and set-up. */
	static void statics(Class<?>... types) throws Exception {
		for (Class<?> type : types) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			// The field is static, so a null owner is accepted; each class passed must declare a
			// static field named instance.
			instance.set(null, null);
		}
	}

	SharedPreferences.Editor prefs() throws Exception {
		// An editor on PreferenceUtils' own preferences; tests follow each commit with the
		// matching read call on PreferenceUtils.
		return ((SharedPreferences) field(PreferenceUtils.getInstance(activity), PreferenceUtils.class, "prefs")).edit();
	}

	@Test
	public void resultsRowShowsTheMatchAndTheMenuMovesAndShares() throws Exception {
		fromResults(1);
		await("Sunday 13 December 2026", "Juventus", "0", "1", "Inter", "FT", "Allianz Stadium", "Referee: Daniele Orsato",
			"Missed penalties\n58° Dusan Vlahovic (saved)", "67° Lautaro Martinez (assist: Barella)", "Lineups",
			"Michele Di Gregorio", "Yann Sommer", "Weston McKennie", "Josep Martinez", "Thiago Motta", "Simone Inzaghi");
		List<String> flags = new ArrayList<>();
		for (String player : asList("Francesco Acerbi", "Manuel Locatelli", "Weston McKennie")) {
			// For each player, the third child of the row holding the name is the group of card
			// and substitution icons. Each icon's drawable resource name and minute are collected
			// in order.
			ViewGroup icons = (ViewGroup) ((ViewGroup) find(player).getParent()).getChildAt(2);
			for (int i = 0; i < icons.getChildCount(); i++)
				flags.add(activity.getResources().getResourceEntryName(shadowOf(((ImageView) icons.getChildAt(i)
					.findViewById(R.id.flag_image)).getDrawable()).getCreatedFromResId()) + " " + ((TextView) icons.getChildAt(i).findViewById(R.id.flag_minute)).getText());
		}
		// One player with a yellow card at 40° and a red at 88°, then one player off and one
		// player on at 70°.
		assertEquals(asList("flag_yellow 40°", "flag_red 88°", "flag_out 70°", "flag_in 70°"), flags);

		// Forward moves to the next match of the matchday, and back returns to the first.
		menu(R.id.action_forward);
		await("Monday 14 December 2026", "Napoli", "Stadio Diego Armando Maradona", "12° Romelu Lukaku\n71° Scott McTominay (pen)",
			"30° Rafael Leao\n84° Alessandro Bastoni (og)", "Antonio Conte");
		menu(R.id.action_back);
		await("Allianz Stadium", "Michele Di Gregorio");
		menu(R.id.action_share);
		FacebookPost post = (FacebookPost) field(FacebookManager.getInstance(activity), FacebookManager.class, "tempFacebookPost");
		assertEquals("Juventus 0 - 1 Inter", post.title);
		// The description must start with the long date and end with the scorers after the
		// <center></center> separator.
		assertTrue(post.description, post.description.startsWith("Sunday 13 December 2026 - ")
			&& post.description.endsWith("<center></center>Scorers: 67° Lautaro Martinez (assist: Barella)"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void playerWithTwoCardsShowsBothMinutesOnAPhoneWidthScreen() throws Exception {
		fromResults(1);
		await("Francesco Acerbi", "40°", "88°");
		for (String minute : asList("40°", "88°")) {
			TextView view = (TextView) find(minute);
			Rect shown = new Rect();
			assertTrue(minute, view.getGlobalVisibleRect(shown) && shown.width() >= view.getPaint().measureText(minute));
		}
	}

	@Test
	public void videosTabShowsMoreAndOpensAVideoAfterTheConfirmDialog() throws Exception {
		fromResults(1);
		click(tab(2));
		await("Juventus-Inter 0-1: highlights", "The fans at the Allianz Stadium", activity.getString(R.string.match_videos_showmore));
		// The extended highlights stay hidden until show more is tapped.
		assertTrue(find("Extended highlights") == null);
		click(find(activity.getString(R.string.match_videos_showmore)));
		await("Extended highlights");

		// Tapping a video row (the title's parent) shows the confirm dialog. Its neutral button
		// opens the disclaimer, whose positive button leaves the confirm dialog still showing.
		click((View) find("Lautaro Martinez's goal").getParent());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.match_videos_confirm), shadowOf(confirm).getMessage());
		click(confirm.getButton(AlertDialog.BUTTON_NEUTRAL));
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.preference_video_disclaimer_summary), shadowOf(disclaimer).getMessage());
		click(disclaimer.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(confirm.isShowing());
		((CheckBox) confirm.findViewById(R.id.video_confirm_check)).setChecked(true);
		click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://www.example.com/videos/v2", video.getDataString());

		// "don't ask again": the next tap opens its video at once
		click((View) find("Acerbi sent off").getParent());
		assertEquals("http://www.example.com/videos/v5", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void historyVotesAndOddsTabsAndRefreshOfTheOddsTab() throws Exception {
		fromResults(1);
		// By index, tab 3 is history, 5 is ratings and 4 is odds.
		click(tab(3));
		await("Inter", "4", "Juventus", "Serie A", "Monday 27 October 2025", "Sunday 26 November 2023");
		click(tab(5));
		await("Dusan Vlahovic", "penalty saved", "5.5", "Lautaro Martinez", "8", "Francesco Acerbi", "4.5");
		click(tab(4));
		await("1X2", "BetOne", "2.40", "3.10", "2.95");
		// The bet-type chooser is found by its title text, and its dialog is picked with the
		// league page helper; index 1 is the over/under bet.
		click(find(activity.getString(R.string.quote_dialog_title)));
		LeaguePageTest.pick(1);
		await("Under/Over 2.5", "Over", "2.05");

		// refresh reloads the tab; an answer without the chosen bet type shows its first one
		LocalServer.put("soccerbase", "matchquote_sa183_4_1", "[{\"nome\": \"1X2\", \"esiti\": [\"1\", \"X\", \"2\"],"
			+ " \"quote\": [{\"nome\": \"BetOne\", \"values\": [{\"v\": \"2.50\"}, {\"v\": \"3.00\"}, {\"v\": \"2.90\"}]}]}]");
		menu(R.id.action_refresh);
		await("1X2", "2.50", "3.00");
	}

	@Test
	public void secondMatchShowsNoHistoryOrVotesOfTheFirst() throws Exception {
		fromResults(1);
		click(tab(3));
		await("Monday 27 October 2025");
		click(tab(5));
		await("Dusan Vlahovic");
		// Copies the first screen's intent with index 1, which opens the second match of the same
		// list.
		Intent second = new Intent(activity.getIntent()).putExtra(MatchActivity.EXTRA_MATCH_INDEX, 1);
		// the second match's own loads wait on a store that never answers
		try (ServerSocket silent = AppState.silentStore()) {
			// Built while the store never answers, so any history or ratings on this screen could
			// only be left from the first match.
			activity = Robolectric.buildActivity(MatchActivity.class, second).setup().get();
			await("Napoli", "Milan");
			click(tab(3));
			assertNull(find("Monday 27 October 2025"));
			click(tab(5));
			assertNull(find("Dusan Vlahovic"));
		}
	}

	@Test
	public void votesOfOneTeamOnlyShowBothTeams() throws Exception {
		// Ratings for one player of one team only; the tab must still show both teams' headers.
		LocalServer.put("soccerdata", "matchvotes_sa183_4_1", "[{\"players\": [{\"nome\": \"Dusan Vlahovic\", \"gazzetta\": {\"voto\": \"5\"}}]}]");
		fromResults(1);
		click(tab(5));
		await("Juventus", "Dusan Vlahovic", "Inter");
	}

	@Test
	public void sharedScorersAreInMinuteOrder() throws Exception {
		// Moves the first scorer's minute from 12 to 9. Share must list the scorers of both teams
		// by minute, not team by team.
		LocalServer.put("soccerdata", "match_sa183_4_2", sample("match_sa183_4_2").replace("\"minute\": \"12\"", "\"minute\": \"9\""));
		fromResults(2);
		await("9° Romelu Lukaku\n71° Scott McTominay (pen)");
		menu(R.id.action_share);
		FacebookPost post = (FacebookPost) field(FacebookManager.getInstance(activity), FacebookManager.class, "tempFacebookPost");
		assertTrue(post.description, post.description.endsWith(": 9° Romelu Lukaku, 30° Rafael Leao, 71° Scott McTominay (pen), 84° Alessandro Bastoni (og)"));
	}

	@Test
	public void singleMatchLoadsItsMatchdayAndOpensOnIt() throws Exception {
		// With the store stopped, the single screen's matchday load fails and shows the error
		// view.
		LocalServer.stop();
		single("sa183", NAPOLI_MILAN);
		await(activity.getString(R.string.error_network));
		// nothing to refresh or share before the matchday arrives
		menu(R.id.action_refresh);
		menu(R.id.action_share);
		LocalServer.start();
		// After retry the matchday loads and the screen opens on the given match, and back then
		// reaches the first match.
		click(LeaguePageTest.visible(activity.getWindow().getDecorView(), R.id.view_error_button));
		await("Monday 14 December 2026", "Napoli", "2", "Milan", "Stadio Diego Armando Maradona");
		menu(R.id.action_back);
		await("Juventus", "Allianz Stadium");
	}

	@Test
	@Config(qualifiers = "w960dp-h600dp")
	public void wideLayoutListsTheMatchdayAndTapSelects() throws Exception {
		fromResults(1);
		await("Matchday 4", "Allianz Stadium", "Napoli", "Milan");
		// On the wide layout master_results lists the matchday; tapping child 1 must show the
		// second match's details.
		ListView master = (ListView) activity.findViewById(R.id.master_results);
		master.performItemClick(master.getChildAt(1), 1, 1);
		await("Stadio Diego Armando Maradona", "Referee: Marco Guida");
	}

	@Test
	@Config(qualifiers = "w960dp-h600dp")
	public void liveMatchdaySideListKeepsItsLocalKickOffTimeOnRefresh() throws Exception {
		// Makes the matchday live and keeps its results, so only one score needs changing later.
		String results = liveMatchday();
		fromResults(1);
		await("Allianz Stadium");
		ListView master = (ListView) activity.findViewById(R.id.master_results);
		// Saves the shown kick-off text before a refresh that changes one score; afterwards the
		// text must be identical, so the live reload keeps the local time.
		CharSequence shown = ((TextView) master.getChildAt(1).findViewById(R.id.datetime)).getText();
		LocalServer.put("soccerdata", "results_sa183_4", results.replace("\"homeGoal\": \"2\"", "\"homeGoal\": \"5\""));
		menu(R.id.action_refresh);
		await("5");
		assertEquals(shown, ((TextView) master.getChildAt(1).findViewById(R.id.datetime)).getText());
	}

	@Test
	@Config(qualifiers = "w960dp-h600dp")
	public void liveSideListRefreshThatFailsSaysSo() throws Exception {
		liveMatchday();
		fromResults(1);
		await("Allianz Stadium");
		LocalServer.stop();
		menu(R.id.action_refresh);
		// Waits up to 100 rounds of a looper idle plus a 50 ms sleep for the network error toast
		// of the failed live refresh.
		for (int i = 0; i < 100 && !ShadowToast.showedToast(activity.getString(R.string.error_network)); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.error_network)));
	}

	/** Dates matchday 4 to today, so the match screen's side list is live (reloaded from the store); returns its results. */
	static String liveMatchday() throws Exception {
		// Today's date in the feed's yyyy-MM-dd form. Both match days of matchday 4 are rewritten
		// to it, in the matchday list and in its results.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		LocalServer.put("soccerdata", "matchdays_sa183", sample("matchdays_sa183").replace("2026-12-13", today).replace("2026-12-14", today));
		String results = sample("results_sa183_4").replace("2026-12-13", today).replace("2026-12-14", today);
		LocalServer.put("soccerdata", "results_sa183_4", results);
		return results;
	}

	static String sample(String key) throws Exception {
		// The path is relative, so the tests must run from the directory holding stubs/feed.
		return new String(Files.readAllBytes(Paths.get("stubs/feed/soccerdata/" + key + ".json")));
	}

	@Test
	@Config(qualifiers = "w960dp-h600dp")
	public void newScoreOnRefreshHighlightsPlaysAndVibrates() throws Exception {
		// The existing comment applies here. Dropping the singletons makes them be set up again
		// for this screen.
		statics(VibraUtils.class, MediaUtils.class); // opened without the launcher, which sets these up
		// ShadowMediaPlayer needs media info registered for a data source before it can play it;
		// this registers the goal sound.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.evdavia.europaleague/" + R.raw.goal0), new ShadowMediaPlayer.MediaInfo());
		// The id is swapped so the screen opens on the first match, with the wide side list shown.
		single("sa183", NAPOLI_MILAN.replace("sa183_4_2", "sa183_4_1"));
		await("Allianz Stadium");
		// Sound and vibration are switched on in the stored preferences, then read back into
		// PreferenceUtils.
		prefs().putBoolean("prefNotificationSound", true).putBoolean("prefNotificationVibra", true).commit();
		PreferenceUtils.getInstance(activity).readNotificationSound();
		PreferenceUtils.getInstance(activity).readNotificationVibra();

		// Raises the home score to 1 with a scorer at 90. Refresh must show it, give only the
		// changed row a TransitionDrawable highlight, start the goal sound and vibrate.
		LocalServer.put("soccerdata", "match_sa183_4_1", sample("match_sa183_4_1")
			.replace("\"homeGoal\": \"0\"", "\"homeGoal\": \"1\"").replace("\"scorers\": []", "\"scorers\": [{\"name\": \"Dusan Vlahovic\", \"minute\": \"90\"}]"));
		menu(R.id.action_refresh);
		await("Juventus", "1", "90° Dusan Vlahovic\nMissed penalties\n58° Dusan Vlahovic (saved)");
		ListView master = (ListView) activity.findViewById(R.id.master_results);
		assertTrue(master.getChildAt(0).findViewById(R.id.result_highlight).getBackground() instanceof TransitionDrawable);
		assertFalse(master.getChildAt(1).findViewById(R.id.result_highlight).getBackground() instanceof TransitionDrawable);
		MediaPlayer player = (MediaPlayer) field(MediaUtils.getInstance(), MediaUtils.class, "player");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertTrue(shadowOf((Vibrator) field(VibraUtils.getInstance(), VibraUtils.class, "vibrator")).isVibrating());
	}

	@Test
	public void matchKeyTheStoreLacksShowsLineupsUnavailable() throws Exception {
		// Without the match key, the screen still shows the teams from the results row, plus the
		// lineups unavailable text.
		LocalServer.remove("soccerdata", "match_sa183_4_1");
		fromResults(1);
		await("Juventus", "Inter", activity.getString(R.string.match_lineups_unavailable));
	}

	@Test
	public void tabsFollowTheCompetitionAndTheCommentsSetting() throws Exception {
		fromResults(2);
		await("Napoli");
		// The second match of the first league, with comments on, shows all six tabs.
		List<Integer> all = asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
		assertEquals(all, visibilities());
		// Committed, then read back through readMatchComments, before the second league's screen
		// is built.
		prefs().putBoolean("prefMatchComments", false).commit();
		PreferenceUtils.getInstance(activity).readMatchComments();
		single("pl875", "{\"id\": \"pl875_3_1\", \"homeTeam\": \"Arsenal\", \"awayTeam\": \"Liverpool\", \"status\": 3, \"date\": \"2026-12-12\","
			+ " \"time\": \"17:30\", \"tz\": \"+00:00\", \"c\": \"pl875\", \"matchdayId\": \"pl875_3\"}");
		await("Arsenal", "Liverpool");
		// comments off; Premier League has odds but no history or ratings
		assertEquals(asList(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), visibilities());
	}

	List<Integer> visibilities() {
		List<Integer> shown = new ArrayList<>();
		// The visibility of tabs 0 to 5, in order.
		for (int i = 0; i < 6; i++)
			shown.add(tab(i).getVisibility());
		return shown;
	}
}
