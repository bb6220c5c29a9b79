/*
 * Drives the launcher's share action and the Facebook checkbox in settings against a Facebook
 * class whose authorize() opens a session at once with a random token lasting sixty days. Its
 * dialog() shows the post as an alert titled with the action's name, one "key: value" line per
 * parameter. Each test starts from AppState.fresh(), so FacebookManager is rebuilt and holds no
 * token. The shared steps launch, open, tap, message and until come from SettingsFeedbackTest.
 */
package com.evdavia.calcio.utils;

import static com.evdavia.calcio.utils.SettingsFeedbackTest.launch;
import static com.evdavia.calcio.utils.SettingsFeedbackTest.message;
import static com.evdavia.calcio.utils.SettingsFeedbackTest.open;
import static com.evdavia.calcio.utils.SettingsFeedbackTest.tap;
import static com.evdavia.calcio.utils.SettingsFeedbackTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.evdavia.calcio.R;
import com.evdavia.calcio.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.LocalServer;

/** In package utils to rebuild FacebookManager (a new process) and reuse SettingsFeedbackTest's steps. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	@Before
	public void setUp() {
		AppState.fresh();
	}

	@Test
	public void shareLoggedOutLogsInThenShowsTheFeedDialogWithThePost() throws Exception {
		Activity home = launch();
		shadowOf(home).clickMenuItem(R.id.action_share);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
		// Sharing while logged out must have stored the session: authorize() answers
		// synchronously, so the token and an expiry sixty days ahead are in the preferences as
		// soon as the click returns.
		String token = prefs.getString("access_token", null);
		assertNotNull(token);
		assertTrue(prefs.getLong("access_expires", 0) > System.currentTimeMillis());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("feed", shadowOf(dialog).getTitle().toString());
		for (String field : new String[] {"name: Serie A - Matchday 4 - Calcio", "description: Juventus 0 - 1 Inter", "link: http://www.example.com",
				"caption: www.example.com", "picture: http://www.example.com/icon.png"})
			assertTrue(message(), message().contains(field));

		// A second share must reuse the session: authorize() would issue a new random token, so an
		// unchanged token shows that no second login happened.
		dialog.dismiss();
		shadowOf(home).clickMenuItem(R.id.action_share);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(token, FacebookManager.getInstance(home).getAccessToken());
	}

	@Test
	public void settingsConnectsThenDisconnectsForGood() throws Exception {
		SettingsActivity settings = (SettingsActivity) open(launch(), R.id.action_settings, SettingsActivity.class);
		CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("prefFacebook");
		assertFalse(box.isChecked());
		tap(settings, "prefFacebook");
		assertTrue(box.isChecked());
		assertTrue(FacebookManager.getInstance(settings).isSessionValid());

		// Unchecking asks first; the box clears only after the positive button, so until() polls
		// for it for up to about ten seconds.
		tap(settings, "prefFacebook");
		assertEquals(settings.getString(R.string.preference_facebook_confirm), message());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(200, () -> !box.isChecked());
		assertFalse(FacebookManager.getInstance(settings).isSessionValid());

		// Dropping the singleton acts as a new process, so an unchecked box proves the disconnect
		// was stored, not only held in memory.
		FacebookManager.instance = null;
		settings = (SettingsActivity) open(launch(), R.id.action_settings, SettingsActivity.class);
		assertFalse(((CheckBoxPreference) settings.findPreference("prefFacebook")).isChecked());
	}
}
