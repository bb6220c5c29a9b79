/*
 * Forwards taps on the show-more button to the videos tab, which appends the next page.
 */
package com.evdavia.calcio.views;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
	
	final MatchVideosTabView tabView;
	
	ShowMoreClickListener(MatchVideosTabView tabView) {
		this.tabView = tabView;
	}

	public void onClick(View view) {
		tabView.loadMoreVideos();
	}	
}
