/*
 * Exercises the tweet lists of the league, team and player screens and the tweet row actions
 * against stubs.server.TwitterApi, reached through the local server. A row action made while
 * logged out raises a login prompt; login accepts it, builds TwitterLoginActivity from the started
 * intent and answers its WebView client with an approving or denying callback. The server records
 * access tokens, statuses and favourites, which tests read back, and results also show as toasts
 * or dialogs. Waiting idles the main looper in 50 ms steps.
 */
package com.evdavia.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.TwitterManager;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.TeamListView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.evdavia.calcio.utils.AppState;

import stubs.server.LocalServer;
import stubs.server.TwitterApi;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	/**
	 * Status id the tests expect for the first league tweet when it is retweeted or favourited.
	 */
	static final String DERBY = "1101000000000000003";

	/**
	 * Launcher of the current test, set by leagueTweets, team or the test itself; login and toast
	 * read strings and started intents through it.
	 */
	SoccerActivity home;

	@Before
	public void setUp() {
		AppState.fresh();
		// the manager is one per process: rebuild it from this test's empty preferences (logged out)
		TwitterManager.getInstance(RuntimeEnvironment.getApplication(), true);
	}

	static void idle(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/**
	 * At most 200 idle rounds, about 10 s; the condition is checked once more and fails the test
	 * if still false.
	 */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			idle(1);
		assertTrue(done.getAsBoolean());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first search that can return v itself; null when no view of the type exists.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	static ListView tweets(View tab) {
		return (ListView) ((BaseLoadingView) tab).getContentView();
	}

	static AlertDialog dialog() {
		// The latest alert dialog Robolectric recorded, whichever screen opened it.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Launcher, drawer → leagues → tweets; waits for the first two rows. */
	ListView leagueTweets() throws InterruptedException {
		home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		ListView drawer = (ListView) home.findViewById(R.id.home_drawer);
		// Drawer position 2 opens the leagues page; its tweet list is the content of the first
		// child of twitter_container_view.
		drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, drawer.getAdapter().getItemId(2));
		ListView list = tweets(((ViewGroup) home.findViewById(R.id.twitter_container_view)).getChildAt(0));
		// getChildCount counts laid-out rows, so this waits for two drawn rows, not just adapter
		// items.
		until(() -> list.getChildCount() >= 2);
		return list;
	}

	void tap(ListView list, int row, int button) {
		// row indexes the list's laid-out children, not adapter positions.
		list.getChildAt(row).findViewById(button).performClick();
	}

	/** OK on the login prompt, then the authorize page answers (approved or denied) through the WebView client. */
	void login(boolean approve) throws InterruptedException {
		assertEquals(home.getString(R.string.twitter_login_needed), shadowOf(dialog()).getMessage());
		// Positive on the login prompt starts the login screen, which is then built from the
		// launcher's next intent.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(1);
		Intent intent = shadowOf(home).getNextStartedActivity();
		TwitterLoginActivity login = Robolectric.buildActivity(TwitterLoginActivity.class, intent).setup().get();
		WebView web = find(login.getWindow().getDecorView(), WebView.class);
		until(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The token comes from the authorize URL the WebView last loaded; approval builds its
		// callback through TwitterApi.authorize, denial sends denied with the same token.
		String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("oauth_token");
		String callback = approve ? TwitterApi.authorize(token) : "soccerapp://twitter?denied=" + token;
		// The client must claim the callback URL, and the login screen then finishes.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
		until(login::isFinishing);
	}

	void toast(int id) throws InterruptedException {
		// Polls until the latest toast shows exactly that string.
		until(() -> home.getString(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void leagueTweetsListAndRefreshToEmpty() throws Exception {
		ListView list = leagueTweets();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Serie A News", text(list.getChildAt(0), R.id.tweet_user));
		assertTrue(text(list.getChildAt(0), R.id.tweet_message).startsWith("Derby day: the teams walk out"));

		LocalServer.put("soccerbase", "leaguetwitter_sa183", "[]");
		shadowOf(home).clickMenuItem(R.id.action_refresh);
		View tab = (View) list.getParent();
		until(() -> tab.findViewById(R.id.view_info).getVisibility() == View.VISIBLE);
		assertEquals(home.getString(R.string.league_twitter_empty), text(tab, R.id.view_info_text));
		assertEquals(View.GONE, tab.findViewById(R.id.view_loader).getVisibility());
	}

	/** Launcher menu → team screen, team picked in its dialog, tab tapped; returns the screen. */
	TeamResultsActivity team(int teamIndex, int tabIndex) throws InterruptedException {
		home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		shadowOf(home).clickMenuItem(R.id.action_team);
		// The team screen is built from the intent the launcher's team item starts.
		TeamResultsActivity screen = Robolectric.buildActivity(TeamResultsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		idle(20); // the favourite team, kept by the process from an earlier test, loads first
		pickTeam(screen, teamIndex);
		((ViewGroup) screen.findViewById(R.id.multi_tabs_view)).getChildAt(tabIndex).performClick();
		return screen;
	}

	void pickTeam(TeamResultsActivity screen, int index) {
		shadowOf(screen).clickMenuItem(R.id.action_team);
		// The teams list is found inside the latest alert dialog's window and clicked by index.
		ListView teams = find(dialog().getWindow().getDecorView(), TeamListView.class);
		teams.performItemClick(teams.getAdapter().getView(index, null, teams), index, index);
	}

	@Test
	public void teamTweetsTabAndTeamWithoutFeed() throws Exception {
		// Team 0 is Inter, tab 2 its tweets; team 3 has no feed and must show
		// team_twitter_unknown.
		TeamResultsActivity screen = team(0, 2);
		View tab = screen.getWindow().getDecorView().findViewWithTag("TeamTwitterTabView");
		until(() -> tweets(tab).getChildCount() == 1);
		assertEquals("Inter", text(tweets(tab).getChildAt(0), R.id.tweet_user));

		pickTeam(screen, 3);
		until(() -> tab.findViewById(R.id.view_info).getVisibility() == View.VISIBLE);
		assertEquals(home.getString(R.string.team_twitter_unknown), text(tab, R.id.view_info_text));
	}

	@Test
	public void favouriteTeamTweetsAreShownUncovered() throws Exception {
		home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		PreferenceUtils.getInstance(home).setFavoriteTeam("Inter");
		shadowOf(home).clickMenuItem(R.id.action_team);
		// Only created, not started: the tweets must load before the screen is shown, and once
		// shown and on tab 2 neither the cover nor the loader may remain visible.
		ActivityController<TeamResultsActivity> controller = Robolectric.buildActivity(TeamResultsActivity.class, shadowOf(home).getNextStartedActivity()).create();
		View tab = controller.get().getWindow().getDecorView().findViewWithTag("TeamTwitterTabView");
		until(() -> tweets(tab).getAdapter().getCount() == 1); // the tweets arrive before the screen is shown
		TeamResultsActivity screen = controller.start().resume().visible().get();
		((ViewGroup) screen.findViewById(R.id.multi_tabs_view)).getChildAt(2).performClick();
		until(() -> tweets(tab).getChildCount() == 1);
		assertEquals(View.GONE, tab.findViewById(R.id.view_cover).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.view_loader).getVisibility());
	}

	@Test
	public void playerTweetsTabAndPlayerWithoutFeed() throws Exception {
		// One template fills both the squad entries and the details feeds; for details the "id"
		// key becomes "team" and the id also serves as the name.
		String player = "{\"id\":\"%s\",\"name\":\"%s\",\"w\":\"80\",\"h\":\"185\",\"birth\":\"1995-01-01\",\"num\":\"9\",\"c\":\"Italy\"}";
		LocalServer.put("soccerbase", "teamsquad_inter", "[{\"role\":1,\"players\":[" + String.format(player, "p101", "Marco Rossi") + ","
			+ String.format(player, "p102", "Luca Bianchi") + "]}]");
		for (String id : new String[] { "p101", "p102" })
			LocalServer.put("soccerbase", "playerdetails_" + id, "{\"details\":" + String.format(player, id, id).replace("\"id\"", "\"team\"") + ",\"stats\":{},\"career\":[]}");
		TeamResultsActivity screen = team(0, 1);
		ListView squad = (ListView) screen.findViewById(R.id.team_squad);
		// Three laid-out rows for the single role group of two players; position 1 is Marco Rossi,
		// as the tweet user later confirms.
		until(() -> squad.getChildCount() == 3);
		squad.performItemClick(squad.getChildAt(1), 1, 1);
		PlayerActivity playerScreen = Robolectric.buildActivity(PlayerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		((ViewGroup) playerScreen.findViewById(R.id.multi_tabs_view)).getChildAt(2).performClick();
		View tab = playerScreen.getWindow().getDecorView().findViewWithTag("PlayerTwitterTabView");
		until(() -> tweets(tab).getChildCount() == 1);
		assertEquals("Marco Rossi", text(tweets(tab).getChildAt(0), R.id.tweet_user));

		// After action_forward the tab must show player_twitter_unknown, and its info button must
		// open FeedbackActivity.
		shadowOf(playerScreen).clickMenuItem(R.id.action_forward);
		until(() -> tab.findViewById(R.id.view_info).getVisibility() == View.VISIBLE);
		assertEquals(home.getString(R.string.player_twitter_unknown), text(tab, R.id.view_info_text));
		tab.findViewById(R.id.view_info_button).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(playerScreen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginThenRetweetFavouriteAndReplyReachTheServer() throws Exception {
		ListView list = leagueTweets();
		tap(list, 0, R.id.tweet_button_retweet);
		login(true);
		// Approval leaves exactly one access token on the server.
		assertEquals(1, TwitterApi.accessTokens().size());

		// the retweet asked before login is done after it, with no second tap
		toast(R.string.twitter_retweet_ok);
		assertEquals(DERBY, TwitterApi.statuses().get(0).get("retweeted_status_id"));
		tap(list, 0, R.id.tweet_button_retweet);
		// A second retweet of the same status must report a duplicate, not a new retweet.
		toast(R.string.twitter_retweet_duplicate);
		tap(list, 0, R.id.tweet_button_favorite);
		toast(R.string.twitter_favorite_ok);
		assertTrue(TwitterApi.favorites().contains(DERBY));

		tap(list, 0, R.id.tweet_button_reply);
		// The reply dialog's view is an EditText prefilled with the author's handle; the appended
		// text is posted as the second status.
		EditText reply = (EditText) shadowOf(dialog()).getView();
		assertEquals("@serieanews", reply.getText().toString());
		reply.append(" what a derby");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> TwitterApi.statuses().size() == 2);
		assertEquals("@serieanews what a derby", TwitterApi.statuses().get(1).get("text"));
	}

	@Test
	public void deniedLoginShowsAuthFailed() throws Exception {
		tap(leagueTweets(), 0, R.id.tweet_button_favorite);
		login(false);
		// Denial must leave a failure toast and no token on the server.
		assertEquals(home.getString(R.string.twitter_auth_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(TwitterApi.accessTokens().isEmpty());
	}

	@Test
	public void refusedTokenIsDropped() throws Exception {
		ListView list = leagueTweets();
		tap(list, 0, R.id.tweet_button_favorite);
		login(true);
		toast(R.string.twitter_favorite_ok);
		LocalServer.reset(); // the server forgets the token it issued: it answers 401
		tap(list, 0, R.id.tweet_button_favorite);
		// The refused favourite must raise an auth-failed dialog, drop the stored token and record
		// no favourite.
		until(() -> home.getString(R.string.twitter_auth_failed).equals(String.valueOf(shadowOf(dialog()).getMessage())));
		assertTrue(!PreferenceManager.getDefaultSharedPreferences(home).contains("twitter_access_token"));
		assertTrue(TwitterApi.favorites().isEmpty());
	}

	@Test
	public void shareSendsTheTweet() throws Exception {
		tap(leagueTweets(), 0, R.id.tweet_button_share);
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).length() > 0);
		// The shared text is twitter_share_text filled with the tweet text, the app name and a
		// link.
		assertEquals(home.getString(R.string.twitter_share_text, "Derby day: the teams walk out at San Siro https://t.co/pH0t0d3rby",
			home.getString(R.string.app_name), "http://www.example.com/app"), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void photoOpensPopupAndYoutubeLinkOpensVideo() throws Exception {
		ListView list = leagueTweets();
		// Media panels fill asynchronously; the first two rows each need one child before tapping.
		until(() -> ((ViewGroup) list.getChildAt(0).findViewById(R.id.tweet_media_panel)).getChildCount() == 1
			&& ((ViewGroup) list.getChildAt(1).findViewById(R.id.tweet_media_panel)).getChildCount() == 1);
		((ViewGroup) list.getChildAt(0).findViewById(R.id.tweet_media_panel)).getChildAt(0).performClick();
		until(() -> home.findViewById(R.id.popup_loading_indicator).getVisibility() == View.GONE);
		assertTrue(((BitmapDrawable) ((ImageView) home.findViewById(R.id.popup_image)).getDrawable()).getBitmap() != null);
		assertEquals(View.GONE, home.findViewById(R.id.popup_error).getVisibility());
		// Back closes the photo popup before the failing attempt.
		home.onBackPressed();

		// With the server stopped the photo load fails and popup_error shows; finally restarts the
		// server for later steps.
		LocalServer.stop();
		try {
			((ViewGroup) list.getChildAt(0).findViewById(R.id.tweet_media_panel)).getChildAt(0).performClick();
			until(() -> home.findViewById(R.id.popup_error).getVisibility() == View.VISIBLE);
		} finally {
			LocalServer.start();
		}

		((ViewGroup) list.getChildAt(1).findViewById(R.id.tweet_media_panel)).getChildAt(0).performClick();
		// The second row's media opens its YouTube link as an ACTION_VIEW intent.
		Intent video = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://m.youtube.com/#/watch?v=sa28goals", video.getDataString());
	}
}
