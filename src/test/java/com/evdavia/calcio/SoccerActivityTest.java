/*
 * Checks under Robolectric that a freshly reset launcher opens on Serie A, with the toolbar title,
 * a drawer of thirteen rows whose first row is disabled and whose row 9 is the fantasy label, and
 * the league fragment holding its results page. It then waits through StartApp.await until the
 * sample feed's current matchday and its matches appear on the screen.
 */
package com.evdavia.calcio;

import static com.evdavia.calcio.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.evdavia.calcio.fragments.HomeLeagueFragment;
import com.evdavia.calcio.fragments.inner.HomeLeagueResultsFragment;

import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evdavia.calcio.utils.AppState;

@RunWith(RobolectricTestRunner.class)
public class SoccerActivityTest {

	@Test
	public void launcherShowsToolbarDrawerAndDefaultLeagueResults() throws Exception {
		// Runs before the activity is built, so the launcher starts from the state AppState.fresh
		// prepares and not from an earlier test's.
		AppState.fresh();
		SoccerActivity activity = Robolectric.buildActivity(SoccerActivity.class).setup().get();

		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.app_toolbar);
		assertEquals("Serie A", toolbar.getTitle().toString());

		ListView drawer = (ListView) activity.findViewById(R.id.home_drawer);
		assertEquals(13, drawer.getAdapter().getCount());
		assertFalse(drawer.getAdapter().isEnabled(0));
		assertTrue(drawer.getAdapter().isEnabled(1));
		// The drawer item is read as a string resource id; a null item turns into a failed
		// comparison instead of an exception.
		assertEquals(activity.getString(R.string.drawer_title_fantasy), drawer.getAdapter().getItem(9) == null ? null
			: activity.getString((Integer) drawer.getAdapter().getItem(9)));

		HomeLeagueFragment league = (HomeLeagueFragment) activity.getSupportFragmentManager().findFragmentById(R.id.drawer_content);
		assertTrue(league.getContentFragment() instanceof HomeLeagueResultsFragment);

		// the current matchday of the sample feed (the last one started) and its matches, kick-off in local time
		String kickoff = new SimpleDateFormat("EE dd MMM - HH:mm").format(Date.from(OffsetDateTime.parse("2026-12-13T20:45+01:00").toInstant()));
		// await idles the main looper up to 200 times, 50 ms apart, and fails if any text is
		// missing; kickoff uses the JVM's default zone and locale, so the expected string follows
		// the machine running the test.
		await(activity, "Matchday 4 - 13/12/2026", "Juventus", "0", "1", "Inter", "FT", kickoff, "Napoli", "2", "Milan");
	}
}
