/*
 * open seeds the launcher's results with a row carrying a post id, taps that row, builds
 * MatchActivity from the recorded intent and switches to the comments tab. GraphApi is seeded with
 * comments before or during a test and records what the app posts. until advances the main
 * looper's clock while sleeping, which lets the tab's timed refreshes run, and count and row read
 * comments_view's children directly. The controller is kept in match so that tearDown, and the
 * pause test, can pause the screen.
 */
package com.evdavia.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.PreferenceUtils;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GraphApi;
import com.evdavia.calcio.utils.AppState;

import stubs.server.LocalServer;

/** The match screen's comments tab, opened from the launcher's first result, on the Graph API replacement's comments. */
@RunWith(RobolectricTestRunner.class)
public class MatchCommentsTest {

	/**
	 * Used as the results row's fbId and as the post of every seeded comment.
	 */
	static final String POST = "500_700";

	/**
	 * Kept as a controller rather than the activity, so the lifecycle can be driven after setup.
	 */
	ActivityController<MatchActivity> match;

	@Before
	public void setUp() throws Exception {
		AppState.fresh();
	}

	@After
	public void tearDown() {
		// Null if a test failed before open built the screen.
		if (match != null)
			match.pause(); // stops the comments' refresh timer
	}

	/** Opens Juventus-Inter (its results row with that post id, if any) from the launcher, then the comments tab. */
	void open(String fbId) throws InterruptedException {
		// With null, the stock results key stays as it is. The replacement holds only the first
		// match, with fbId set to the given post.
		if (fbId != null)
			LocalServer.put("soccerdata", "results_sa183_4", "[{\"id\": \"sa183_4_1\", \"fbId\": \"" + fbId + "\", \"homeTeam\": \"Juventus\", \"awayTeam\": \"Inter\","
				+ " \"homeGoal\": \"0\", \"awayGoal\": \"1\", \"status\": 3, \"date\": \"2026-12-13\", \"time\": \"20:45\", \"tz\": \"+01:00\"}]");
		SoccerActivity home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		StartApp.await(home, "Juventus");
		ListView results = (ListView) LeaguePageTest.visible(home.getWindow().getDecorView(), R.id.listView);
		// Child 0 of the results list is the matchday header, so child 1 is the first match.
		results.performItemClick(results.getChildAt(1), 1, 1);
		// The launcher only records the intent it starts, and the match screen is built from that
		// recorded intent.
		match = Robolectric.buildActivity(MatchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		((ViewGroup) match.get().findViewById(R.id.multi_tabs_view)).getChildAt(1).performClick();
	}

	View view(int id) {
		return match.get().findViewById(id);
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			// idleFor advances the looper's clock by 50 ms, so delayed and periodic tasks fire; a
			// plain idle would not run them. Up to 300 rounds give about 15 seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	int count() {
		return ((ViewGroup) view(R.id.comments_view)).getChildCount();
	}

	String row(int i, int id) {
		// Rows are direct children of comments_view, with the newest at index 0.
		return ((TextView) ((ViewGroup) view(R.id.comments_view)).getChildAt(i).findViewById(id)).getText().toString();
	}

	void send(String text) {
		((EditText) view(R.id.match_comment_field)).setText(text);
		view(R.id.match_comment_button).performClick();
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void listsNewestFirstWithNamesAndTimesLoadsMoreAndRefreshes() throws Exception {
		// 22 comments by alternating users: even i is Anna (u0) and odd i is Bruno (u1). A first
		// page of 20, newest first, puts Comment 22 by Anna at row 0 and Comment 3 by Bruno at row
		// 19.
		for (int i = 1; i <= 22; i++)
			GraphApi.comment(POST, "u" + i % 2, i % 2 == 0 ? "Anna" : "Bruno", "Comment " + i);
		// Backdates the oldest comment by 7200 s, so load more must show it as "2 hours ago".
		GraphApi.comments().get(0).put("time", String.valueOf(System.currentTimeMillis() / 1000 - 7200));
		open(POST);
		until(() -> count() == 20);
		assertEquals("Comment 22", row(0, R.id.comment_message));
		assertEquals("Anna", row(0, R.id.comment_user));
		assertEquals("Comment 3", row(19, R.id.comment_message));
		assertEquals("Bruno", row(19, R.id.comment_user));

		view(R.id.match_comments_loadmore).performClick();
		until(() -> count() == 22);
		assertEquals("Comment 1", row(21, R.id.comment_message));
		assertEquals("2 hours ago", row(21, R.id.comment_date));

		// Added with no user action, so it can only arrive through the timed refresh, and it lands
		// on top.
		GraphApi.comment(POST, "u3", "Carla", "Late goal!");
		until(() -> count() == 23);
		assertEquals("Carla", row(0, R.id.comment_user));
		assertEquals("Late goal!", row(0, R.id.comment_message));
	}

	@Test
	public void postingLoggedOutLogsInThenTheCommentAppears() throws Exception {
		GraphApi.comment(POST, "u1", "Anna", "First");
		open(POST);
		until(() -> count() == 1);
		// No session exists, so sending has to log in first; the stub's login user is the name
		// then shown on the new row.
		send("Forza!");
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(match.get().getString(R.string.match_comments_posted), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(R.id.match_sendcomment_loader).getVisibility());
		assertTrue(FacebookManager.getInstance(match.get()).isSessionValid());
		until(() -> count() == 2);
		assertEquals("Forza!", row(0, R.id.comment_message));
		assertEquals("Local User", row(0, R.id.comment_user));
		// Index 1, because the seeded comment is index 0.
		Map<String, String> stored = GraphApi.comments().get(1);
		assertEquals(POST, stored.get("post_id"));
		assertEquals("Forza!", stored.get("text"));
	}

	@Test
	public void pastOneHundredOneCommentsTheOldestGoAndEveryDateStillRefreshes() throws Exception {
		for (int i = 1; i <= 5; i++)
			GraphApi.comment(POST, "u1", "Anna", "Old " + i);
		open(POST);
		until(() -> count() == 5);
		// 100 new comments on top of 5 old ones make 105, but the list keeps 101. Newest first,
		// rows 0–99 are New 100 down to New 1, and row 100 is Old 5.
		for (int i = 1; i <= 100; i++)
			GraphApi.comment(POST, "u2", "Bruno", "New " + i);
		until(() -> count() == 101);
		assertEquals("Old 5", row(100, R.id.comment_message));
		// Keeps the date texts of the first 100 rows, to compare them after the next answer has
		// moved each row down by one.
		String[] dates = new String[100];
		for (int i = 0; i < 100; i++)
			dates[i] = row(i, R.id.comment_date);
		// the next answer refreshes the dates shown, seconds later
		GraphApi.comment(POST, "u3", "Carla", "Newest");
		until(() -> row(0, R.id.comment_message).equals("Newest"));
		// Row i+1 now holds what row i held, and its date text must differ; this shows that every
		// old row's date was recomputed, not just those of new rows.
		for (int i = 0; i < 100; i++)
			assertTrue(row(i + 1, R.id.comment_message), !row(i + 1, R.id.comment_date).equals(dates[i]));
	}

	@Test
	public void pausedRightAfterPostingFetchesNoMore() throws Exception {
		GraphApi.comment(POST, "u1", "Anna", "First");
		open(POST);
		until(() -> count() == 1);
		send("Forza!");
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		// Paused right after the posted toast. 30 rounds of 100 ms then give the timer time to
		// fire, and the count must stay at 1.
		match.pause();
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		assertEquals(1, count());
	}

	@Test
	public void emptyMessageSendsNothing() throws Exception {
		open(POST);
		send("");
		// An empty text shows match_comments_add_empty in an alert. After a short wait, GraphApi
		// must still hold no comment.
		assertEquals(match.get().getString(R.string.match_comments_add_empty), message());
		Thread.sleep(300);
		assertTrue(GraphApi.comments().isEmpty());
	}

	@Test
	public void rejectedTokenAsksToLogInAgainThenSends() throws Exception {
		// Stores a token that the stub rejects, with an expiry 3600000 ms (one hour) ahead. The
		// session therefore looks valid, and the rejection only shows in the answer to the post.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putString("access_token", "revoked").putLong("access_expires", System.currentTimeMillis() + 3600000).commit();
		open(POST);
		send("Again");
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(match.get().getString(R.string.match_comments_autherror), message());
		assertTrue(GraphApi.comments().isEmpty());
		// The alert's neutral button logs in again and resends, after which the comment is both
		// stored and shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		until(() -> count() == 1);
		assertEquals("Again", GraphApi.comments().get(0).get("text"));
	}

	@Test
	public void matchWithoutPostIdShowsUnavailable() throws Exception {
		// With no fbId, the tab shows its unavailable view and hides the comments content.
		open(null);
		until(() -> view(R.id.match_comments_unavailable).isShown());
		assertEquals(View.GONE, view(R.id.match_comments_content).getVisibility());
	}
}
