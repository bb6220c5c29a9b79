package com.evdavia.calcio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.utils.FacebookManager;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GraphApi;
import stubs.server.LocalServer;

/** The match screen's comments tab, built as MatchMultiView builds it, on the Graph API replacement's stored comments. */
@RunWith(RobolectricTestRunner.class)
public class MatchCommentsTest {

	static final String POST = "500_700";

	Activity activity;
	FacebookCommentsView tab;

	@Before
	public void setUp() {
		LocalServer.start();
		LocalServer.reset();
		FacebookManager.initialize(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		if (tab != null)
			tab.stopCommentsUpdates();
	}

	/** The tab of a match whose post id is fbId, loaded as MatchMultiView.setMatch and reloadView do. */
	void open(String fbId) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		tab = new FacebookCommentsView(activity, null);
		activity.setContentView(tab);
		tab.facebookId = fbId;
		tab.resetComments();
		tab.loadMatchComments();
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	ViewGroup list() {
		return (ViewGroup) tab.findViewById(R.id.comments_view);
	}

	String row(int i, int id) {
		return ((TextView) list().getChildAt(i).findViewById(id)).getText().toString();
	}

	void send(String text) {
		((EditText) tab.findViewById(R.id.match_comment_field)).setText(text);
		tab.findViewById(R.id.match_comment_button).performClick();
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void listsNewestFirstWithNamesAndTimesLoadsMoreAndRefreshes() throws Exception {
		for (int i = 1; i <= 22; i++)
			GraphApi.comment(POST, "u" + i % 2, i % 2 == 0 ? "Anna" : "Bruno", "Comment " + i);
		Map<String, String> oldest = GraphApi.comments().get(0);
		oldest.put("time", String.valueOf(System.currentTimeMillis() / 1000 - 7200));
		open(POST);
		until(() -> list().getChildCount() == 20);
		assertEquals("Comment 22", row(0, R.id.comment_message));
		assertEquals("Anna", row(0, R.id.comment_user));
		assertEquals("Bruno", row(19, R.id.comment_user));
		assertEquals("Comment 3", row(19, R.id.comment_message));

		tab.findViewById(R.id.match_comments_loadmore).performClick();
		until(() -> list().getChildCount() == 22);
		assertEquals("Comment 1", row(21, R.id.comment_message));
		assertEquals("2 hours ago", row(21, R.id.comment_date));

		GraphApi.comment(POST, "u3", "Carla", "Late goal!");
		until(() -> list().getChildCount() == 23);
		assertEquals("Carla", row(0, R.id.comment_user));
		assertEquals("Late goal!", row(0, R.id.comment_message));
	}

	@Test
	public void postingLoggedOutLogsInThenTheCommentAppears() throws Exception {
		GraphApi.comment(POST, "u1", "Anna", "First");
		open(POST);
		until(() -> list().getChildCount() == 1);
		send("Forza!");
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.match_comments_posted), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, tab.findViewById(R.id.match_sendcomment_loader).getVisibility());
		assertTrue(FacebookManager.getInstance(activity).isSessionValid());
		until(() -> list().getChildCount() == 2);
		assertEquals("Forza!", row(0, R.id.comment_message));
		assertEquals("Local User", row(0, R.id.comment_user));
		Map<String, String> stored = GraphApi.comments().get(1);
		assertEquals(POST, stored.get("post_id"));
		assertEquals("Forza!", stored.get("text"));
	}

	@Test
	public void emptyMessageSendsNothing() throws Exception {
		open(POST);
		send("");
		assertEquals(activity.getString(R.string.match_comments_add_empty), message());
		Thread.sleep(300);
		assertTrue(GraphApi.comments().isEmpty());
	}

	@Test
	public void rejectedTokenAsksToLogInAgainThenSends() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putString("access_token", "revoked").putLong("access_expires", System.currentTimeMillis() + 3600000).commit();
		FacebookManager.initialize(RuntimeEnvironment.getApplication());
		open(POST);
		send("Again");
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(activity.getString(R.string.match_comments_autherror), message());
		assertTrue(GraphApi.comments().isEmpty());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		until(() -> list().getChildCount() == 1);
		assertEquals("Again", GraphApi.comments().get(0).get("text"));
	}

	@Test
	public void matchWithoutPostIdShowsUnavailable() throws Exception {
		open(null);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.match_comments_unavailable).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.match_comments_content).getVisibility());
	}
}
