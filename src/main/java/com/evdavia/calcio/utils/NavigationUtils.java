/*
 * Opens MatchActivity for a set of matches. It first clears MatchActivity's static match state,
 * then packs the match array, the starting index, the title and an optional URL into intent extras
 * tagged as a matchday set.
 */
package com.evdavia.calcio.utils;

import android.content.Context;
import android.content.Intent;

import com.evdavia.calcio.MatchActivity;
import com.evdavia.calcio.model.CalcioMatch;

/**
 * Navigation helper methods
 *
 */
public class NavigationUtils {
	
	/**
	 * Show matches activity
	 * @param currentActivity
	 * @param teamMatches
	 * @param currentIndex
	 * @param master_title
	 * @param master_url
	 */
	public static void showMatches(Context currentActivity, CalcioMatch[] teamMatches, int currentIndex, String master_title, String master_url) {
		// Runs before the intent is built and started, so the new activity does not see matches
		// left over from an earlier call.
		MatchActivity.resetMatches();

		Intent i = new Intent(currentActivity, MatchActivity.class);
		i.putExtra(MatchActivity.EXTRA_MATCH_SET, MatchActivity.EXTRA_MATCH_SET_MATCHDAY);

		i.putExtra(MatchActivity.EXTRA_MATCHES, 			teamMatches);
		i.putExtra(MatchActivity.EXTRA_MATCH_INDEX, 		currentIndex);
		i.putExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE,	master_title);
		// A null URL adds no extra at all, so the receiver finds the key missing rather than set
		// to null.
		if( master_url != null )
			i.putExtra(MatchActivity.EXTRA_MATCH_MASTER_URL, master_url);

		currentActivity.startActivity(i);
	}
}
