/*
 * Tests the player screen, reached from a club's squad list or from a stats ranking, by reading
 * every view as pipe-joined text. text flattens a view tree into "text|" pieces and marks shown
 * progress bars as "(loading)". waitFor polls the main looper until no loader shows and every
 * expected part appears, and fails with the last text it saw. setUp stores a two-player Inter
 * squad in LocalServer; individual tests replace or remove store entries to cover refresh, missing
 * data and retry. The back and forward menu items move between players of the list the screen was
 * opened from.
 */
package com.evdavia.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.views.MultiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evdavia.calcio.utils.AppState;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

	/**
	 * JSON template written with single quotes, which setUp turns into double quotes after
	 * formatting; the placeholders are the name, the shirt number and the id.
	 */
	static final String PLAYER = "{'name':'%s','w':'75','h':'180','birth':'01/01/1998','num':'%s','c':'Italy','id':'%s'}";

	@Before
	public void setUp() {
		AppState.fresh();
		LocalServer.put("soccerbase", "teamsquad_inter", ("[{'role':3,'players':[" + String.format(PLAYER, "Marco Rossi", "9", "p101") + ","
			+ String.format(PLAYER, "Luca Bianchi", "8", "p102") + "]}]").replace('\'', '"'));
	}

	/** The texts of v and of its shown views (a list's rows built by its adapter), a shown loader as "(loading)". */
	static String text(View v) {
		// A ProgressBar contributes "(loading)", which keeps waitFor polling while it is shown.
		StringBuilder s = new StringBuilder(v instanceof ProgressBar ? "(loading)" : "");
		if (v instanceof TextView)
			s.append(((TextView) v).getText()).append('|');
		// A list's rows are built through its adapter, so rows not laid out still count.
		if (v instanceof AdapterView) {
			Adapter a = ((AdapterView) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++)
				s.append(text(a.getView(i, null, (ViewGroup) v)));
		} else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE)
					s.append(text(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	static String waitFor(View v, String... parts) throws InterruptedException {
		String t = "";
		for (int n = 0; n < 200; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			t = text(v);
			// all is true only when no loader is shown, and each expected part must also appear.
			boolean all = !t.contains("(loading)");
			for (String p : parts)
				all &= t.contains(p);
			if (all)
				return t;
			Thread.sleep(50);
		}
		// The message lists the parts and the last text seen, which shows what was missing.
		throw new AssertionError("missing " + java.util.Arrays.toString(parts) + " in " + t);
	}

	/** Taps tab i of the player screen and waits until the tab shows all parts. */
	static View tab(PlayerActivity a, int i, String... parts) throws InterruptedException {
		// The player's tabbed view is found by its tag inside team_content.
		MultiView m = (MultiView) a.findViewById(R.id.team_content).findViewWithTag("PlayerMultiView");
		((ViewGroup) m.findViewById(R.id.multi_tabs_view)).getChildAt(i).performClick();
		// The wait runs on the view that is current after the click.
		waitFor(m.getCurrentView(), parts);
		return m.getCurrentView();
	}

	/** Launcher, league page's team item, squad tab of the favourite club, tap on the squad row at pos. */
	PlayerActivity openFromSquad(int pos) throws InterruptedException {
		// The favourite club decides which team action_team opens, here Inter.
		PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setFavoriteTeam("Inter");
		SoccerActivity home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		shadowOf(home).clickMenuItem(R.id.action_team);
		TeamResultsActivity team = Robolectric.buildActivity(TeamResultsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		((ViewGroup) team.findViewById(R.id.multi_tabs_view)).getChildAt(1).performClick();
		ListView squad = (ListView) team.findViewById(R.id.team_squad);
		waitFor(squad, "Luca Bianchi");
		// Position 1 opens Marco Rossi and position 2 opens Luca Bianchi, as the tests show.
		squad.performItemClick(null, pos, pos);
		return Robolectric.buildActivity(PlayerActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
	}

	@Test
	public void squadRowOpensPlayerWithStatsCareerAndVotes() throws Exception {
		PlayerActivity player = openFromSquad(2);
		assertEquals("Luca Bianchi", player.getTitle().toString());
		tab(player, 0, "Info|Name|Luca Bianchi|Team|Inter|Shirt number|8|Date of birth|05/09/1999|Country|Italy|Weight|72Kg|Height|179cm|",
			"Statistics|Matches played|26|Minutes played|1980|Goals|3|Penalty goals|0|Own goals|1|Substituted on|6|Substituted off|9|Yellow cards|7|Red cards|0|");
		tab(player, 1, "Season 2024/25|Inter|26|3|7|0|");
		// Tab 3 lists the player's match votes by season.
		tab(player, 3, "Season 2024/25|Inter - Milan|Matchday 2|6.5|6|6.5|");
		// no post to share on this screen
		assertFalse(((Toolbar) player.findViewById(R.id.app_toolbar)).getMenu().findItem(R.id.action_share).isVisible());
	}

	@Test
	public void menuGoesToNextAndPreviousPlayerAndRefreshReloads() throws Exception {
		PlayerActivity player = openFromSquad(1);
		tab(player, 1, "Season 2024/25|Inter|30|14|5|1|Season 2023/24|Napoli|12|4|2|0|Inter|15|6|1|0|");
		// Back from the first squad player keeps Marco Rossi.
		shadowOf(player).clickMenuItem(R.id.action_back);
		assertEquals("Marco Rossi", player.getTitle().toString());
		shadowOf(player).clickMenuItem(R.id.action_forward);
		assertEquals("Luca Bianchi", player.getTitle().toString());
		tab(player, 3, "Inter - Milan|Matchday 2|6.5|");
		// Forward from the last player keeps Luca Bianchi.
		shadowOf(player).clickMenuItem(R.id.action_forward);
		assertEquals("Luca Bianchi", player.getTitle().toString());
		shadowOf(player).clickMenuItem(R.id.action_back);
		assertEquals("Marco Rossi", player.getTitle().toString());
		tab(player, 3, "Inter - Milan|Matchday 2|7.5|7|7.5|Juventus - Inter|Matchday 1|6|5.5|s.v.|");

		// Replaces Marco Rossi's details with a Milan entry and an empty career, so the refresh
		// must show new data.
		LocalServer.put("soccerbase", "playerdetails_p101", "{\"details\":{\"team\":\"Milan\",\"name\":\"Marco Rossi\",\"w\":\"78\",\"h\":\"184\","
			+ "\"birth\":\"12/03/1996\",\"num\":\"10\",\"c\":\"Italy\"},\"stats\":{\"pla\":31},\"career\":[]}");
		shadowOf(player).clickMenuItem(R.id.action_refresh);
		tab(player, 1, "No career data for this player.");
		tab(player, 0, "Team|Milan|Shirt number|10|", "Matches played|31|");
	}

	@Test
	public void playerWithoutStatsOrCareerShowsHisDetails() throws Exception {
		// Details only, with no stats or career keys: the stats then show zeros and the career tab
		// shows its empty message.
		LocalServer.put("soccerbase", "playerdetails_p101", "{\"details\":{\"team\":\"Inter\",\"name\":\"Marco Rossi\",\"w\":\"78\",\"h\":\"184\","
			+ "\"birth\":\"12/03/1996\",\"num\":\"9\",\"c\":\"Italy\"}}");
		PlayerActivity player = openFromSquad(1);
		tab(player, 0, "Name|Marco Rossi|", "Matches played|0|");
		tab(player, 1, "No career data for this player.");
	}

	@Test
	public void playerMissingFromStoreShowsErrorAndRetryLoadsIt() throws Exception {
		// Without Luca Bianchi's entry the screen shows a network error with Retry.
		LocalServer.remove("soccerbase", "playerdetails_p102");
		PlayerActivity player = openFromSquad(2);
		tab(player, 0, "Network error. Check your connection.|Retry|");
		LocalServer.reset();
		// After the reset, the tab still shows the error until Retry is clicked.
		tab(player, 3, "Network error. Check your connection.|Retry|").findViewById(R.id.view_error_button).performClick();
		tab(player, 3, "Inter - Milan|Matchday 2|6.5|");
		// The retry also reloaded the info tab.
		tab(player, 0, "Name|Luca Bianchi|");
	}

	@Test
	public void rankingRowOpensPlayer() throws Exception {
		// Goal ranking with two players; ranking row 1 is Luca Bianchi.
		LocalServer.put("soccerdata", "leaguestats_sa183", ("[{'stat':'goal','players':[{'id':'p101','name':'Marco Rossi','team':'Inter','role':'3','value':'14'},"
			+ "{'id':'p102','name':'Luca Bianchi','team':'Inter','role':'2','value':'3'}]}]").replace('\'', '"'));
		SoccerActivity home = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		ListView drawer = (ListView) home.findViewById(R.id.home_drawer);
		// Drawer position 11 opens the page holding the stats ranking.
		drawer.performItemClick(null, 11, drawer.getAdapter().getItemId(11));
		waitFor(home.findViewById(R.id.drawer_content), "Luca Bianchi (Inter)");
		ListView ranking = (ListView) ((MultiView) home.findViewById(R.id.multiViewFantasyStats)).getViewAt(0);
		ranking.performItemClick(null, 1, 1);
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("Luca Bianchi", player.getTitle().toString());
		tab(player, 0, "Name|Luca Bianchi|Team|Inter|");
		shadowOf(player).clickMenuItem(R.id.action_back);
		// Back moves to the ranking's previous player, whose votes are shown here.
		tab(player, 3, "Juventus - Inter|Matchday 1|6|5.5|s.v.|");
	}
}
