/*
 * Checks that choices made in SettingsActivity change the running app, and that the feedback form
 * reaches the local feedback service, by driving real activities under Robolectric against
 * LocalServer. A test stages the feed with score(), starts the launcher with launch() or
 * buildActivity(), moves between screens with open(), flips preferences with tap() and choose(),
 * and waits with until() for work that finishes off the test thread. setUp() and tearDown()
 * bracket each test so that no singleton or refresh timer outlives it.
 */
package com.evdavia.calcio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.FeedbackActivity;
import com.evdavia.calcio.R;
import com.evdavia.calcio.SettingsActivity;
import com.evdavia.calcio.SoccerActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.LocalServer;

/** In package utils to drop the app's singletons before each test: Robolectric keeps static state between tests. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFeedbackTest {

	@Before
	public void setUp() {
		AppState.fresh();
	}

	/**
	 * Cancels the refresh timer a test may have armed with auto-refresh; left running, it would
	 * keep firing while later tests run in the same JVM.
	 */
	@After
	public void tearDown() {
		if (PreferenceUtils.instance != null && PreferenceUtils.instance.refreshTimer != null)
			PreferenceUtils.instance.refreshTimer.cancel();
	}

	/**
	 * Polls done up to tries times, each time running the main looper's pending tasks and then
	 * sleeping 50 ms, and stops as soon as done holds; the final assert fails the test if it never
	 * did. 200 tries give about ten seconds, 1400 about seventy.
	 */
	static void until(int tries, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Robolectric records a started activity instead of launching it, so the Intent that the menu
	 * click produced is taken from the shadow and built and set up by hand; the returned activity
	 * is resumed and ready for findViewById or findPreference.
	 */
	static Activity open(Activity from, int item, Class<? extends Activity> to) {
		shadowOf(from).clickMenuItem(item);
		return Robolectric.buildActivity(to, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Taps the preference's row in the settings list. */
	static void tap(PreferenceActivity settings, String key) {
		// Finds the row by identity against the Preference for key and clicks it as the list
		// would; a key with no row clicks nothing. Idling the main looper afterwards lets the
		// click's posted work, such as a dialog or a stored value, take effect.
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == settings.findPreference(key))
				list.performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a list preference, then its entry at index. */
	static void choose(PreferenceActivity settings, String key, int index) {
		tap(settings, key);
		// The list preference shows its entries in the latest alert dialog; index counts that
		// list's rows from zero.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String title(Activity a) {
		return ((Toolbar) a.findViewById(R.id.app_toolbar)).getTitle().toString();
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Serie A has one matchday running today; its one match stands at home-away. */
	static void score(int home, int away) {
		// Both objects are dated today, start and end alike, so the running matchday is s13
		// whatever day the test runs; LocalServer.put makes them win over the sample files until
		// the next reset. score(1, 0) shows Inter 1 - 0 Milan, the home score "1" that shown()
		// waits for.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		LocalServer.put("soccerdata", "matchdays_sa183", "[{\"id\":\"s13\",\"name\":\"13\",\"start\":\"" + today + "\",\"end\":\"" + today + "\"}]");
		LocalServer.put("soccerdata", "results_s13", "[{\"id\":\"s13a\",\"homeTeam\":\"Inter\",\"awayTeam\":\"Milan\",\"homeGoal\":\"" + home
			+ "\",\"awayGoal\":\"" + away + "\",\"status\":2,\"min\":\"30\",\"date\":\"" + today + "\",\"time\":\"00:00\",\"tz\":\"+0000\"}]");
	}

	/** The launcher with the results list of the running matchday loaded. */
	static Activity launch() throws InterruptedException {
		Activity home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		// A home score of "0" marks the results as loaded: it holds for the sample feed and for
		// score(0, 0), so a test that changes the score must stage a 0 before launching.
		until(200, () -> shown(home, "0"));
		return home;
	}

	static boolean shown(Activity home, String homeScore) {
		TextView score = (TextView) home.findViewById(R.id.home_score);
		return score != null && score.isShown() && homeScore.equals(score.getText().toString());
	}

	@Test
	public void autoRefreshReloadsRunningMatchdayWhenTimerFires() throws Exception {
		score(0, 0);
		Activity home = launch();
		SettingsActivity settings = (SettingsActivity) open(home, R.id.action_settings, SettingsActivity.class);
		tap(settings, "prefAutoRefresh");
		choose(settings, "prefRefreshInterval", 0); // 1 min
		settings.finish();

		score(1, 0);
		// Nothing but the timer triggers a reload here, so the new score may only appear after
		// about the one-minute interval: the loop allows roughly seventy seconds, and the
		// elapsed-time check rejects a reload that came sooner than fifty.
		long start = System.currentTimeMillis();
		until(1400, () -> shown(home, "1"));
		assertTrue(System.currentTimeMillis() - start > 50000);
	}

	@Test
	public void soundAndVibrationSwitchesDecideGoalAlert() throws Exception {
		// Every data source is given default media info so that ShadowMediaPlayer can prepare and
		// play the goal sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		score(0, 0);
		Activity home = launch();
		Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
		SettingsActivity settings = (SettingsActivity) open(home, R.id.action_settings, SettingsActivity.class);
		tap(settings, "prefNotificationSound");
		settings.finish();

		score(1, 0);
		shadowOf(home).clickMenuItem(R.id.action_refresh);
		until(200, () -> shown(home, "1"));
		assertTrue(MediaUtils.getInstance().player.isPlaying());
		assertFalse(shadowOf(vibrator).isVibrating());

		// Advancing the main looper's clock by five seconds lets the first alert finish, so the
		// next check sees the player stopped before the switches flip.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(MediaUtils.getInstance().player.isPlaying());
		settings = (SettingsActivity) open(home, R.id.action_settings, SettingsActivity.class);
		tap(settings, "prefNotificationSound");
		tap(settings, "prefNotificationVibra");
		settings.finish();

		score(2, 0);
		shadowOf(home).clickMenuItem(R.id.action_refresh);
		until(200, () -> shown(home, "2"));
		assertFalse(MediaUtils.getInstance().player.isPlaying());
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void keepDisplayOnKeepsLauncherScreenOn() throws Exception {
		ActivityController<SoccerActivity> launcher = Robolectric.buildActivity(SoccerActivity.class).setup();
		View page = launcher.get().findViewById(R.id.base_toolbar_view_root);
		assertFalse(page.getKeepScreenOn());
		SettingsActivity settings = (SettingsActivity) open(launcher.get(), R.id.action_settings, SettingsActivity.class);
		tap(settings, "prefKeepDisplayOn");
		settings.finish();
		// The screen-on flag is applied when the launcher resumes, so pausing and resuming it acts
		// as returning from settings.
		launcher.pause().resume();
		assertTrue(page.getKeepScreenOn());
	}

	@Test
	public void defaultCompetitionChosenInSettingsOpensNextLaunch() throws Exception {
		Activity home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		SettingsActivity settings = (SettingsActivity) open(home, R.id.action_settings, SettingsActivity.class);
		choose(settings, "prefCompetition", 3); // "last used", then the leagues without their headers
		assertEquals("Champions League - Group A", settings.findPreference("prefCompetition").getSummary());
		settings.finish();

		assertEquals("Champions League - Group A", title(Robolectric.buildActivity(SoccerActivity.class).setup().get()));
		PreferenceUtils.instance = null; // a launch in a new process reads the stored choice
		assertEquals("Champions League - Group A", title(Robolectric.buildActivity(SoccerActivity.class).setup().get()));
	}

	/** Opens Feedback from the launcher's menu, fills the form and taps send. */
	static Activity sendFeedback(String name, String email, String text) {
		Activity feedback = open(Robolectric.buildActivity(SoccerActivity.class).setup().get(), R.id.action_feedback, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_namefield)).setText(name);
		((EditText) feedback.findViewById(R.id.feedback_emailfield)).setText(email);
		((EditText) feedback.findViewById(R.id.feedback_messagefield)).setText(text);
		feedback.findViewById(R.id.feedback_button).performClick();
		return feedback;
	}

	@Test
	public void feedbackReachesServerAndShowsSent() throws Exception {
		// The & in the message checks the encoding: LocalServer splits the parameters on &, so an
		// unencoded one would cut the stored message short.
		Activity feedback = sendFeedback("Ann", "ann@example.org", "Nice app & more");
		until(200, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(feedback.getString(R.string.feedback_sent), message());
		Map<String, String> sent = LocalServer.feedback().get(0);
		assertEquals("Ann", sent.get("name"));
		assertEquals("ann@example.org", sent.get("email"));
		assertEquals("Nice app & more", sent.get("message"));
		assertEquals("soccer", sent.get("app"));
	}

	@Test
	public void emptyFeedbackMessageSendsNothing() throws Exception {
		Activity feedback = sendFeedback("Ann", "ann@example.org", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(feedback.getString(R.string.feedback_message_empty), message());
		assertEquals(feedback.getString(R.string.feedback_send), ((TextView) feedback.findViewById(R.id.feedback_button)).getText().toString());
		// The empty-message check runs before any request is made, so the half-second sleep only
		// gives a request that should not exist time to reach the server before the record is
		// checked.
		Thread.sleep(500);
		assertTrue(LocalServer.feedback().isEmpty());
	}

	@Test
	public void feedbackWithServerDownShowsError() throws Exception {
		LocalServer.stop();
		try {
			Activity feedback = sendFeedback("Ann", "", "Hello");
			until(200, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals(feedback.getString(R.string.feedback_error), message());
		} finally {
			// Restarted in finally so the server is back even when an assertion fails; its state
			// lives in the system properties, which every test class shares.
			LocalServer.start();
		}
	}
}
