/*
 * Opens MatchActivity when a match row in the TV listings is tapped. It passes the match and its
 * matchday name, which MatchActivity receives as its master title. The row is looked up in the
 * same day list the adapter shows, so the position maps to the same entry the user tapped.
 */
package com.evdavia.calcio.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdavia.calcio.MatchActivity;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioTvMatch;

class HomeTvMatchesItemClickListener implements AdapterView.OnItemClickListener {

	final HomeTvMatchesMultiView multiView;
	
	HomeTvMatchesItemClickListener(HomeTvMatchesMultiView multiView) {
		this.multiView = multiView;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Does nothing when no programs have been loaded.
		if (multiView.fragment.programs != null) {
			CalcioTvMatch match = multiView.fragment.programs.get(multiView.getCurrentIndex()).get(position);
			CalcioMatch m = match.match;
			Intent intent = new Intent(multiView.getContext(), MatchActivity.class);
			intent.putExtra(MatchActivity.EXTRA_MATCH_SINGLE, m);
			intent.putExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE, match.matchdayName);
			multiView.fragment.startActivity(intent);
		}
	}

}
