/*
 * Closes the disclaimer dialog and shows the video confirmation dialog again, so the user returns
 * to the choice they left.
 */
package com.evdavia.calcio.views;

import android.content.DialogInterface;

class DisclaimerOkListener implements DialogInterface.OnClickListener {
	
	final MatchVideosTabView tabView;
	
	DisclaimerOkListener(MatchVideosTabView tabView) {
		this.tabView = tabView;
	}

	public void onClick(DialogInterface dialog, int which) {
		tabView.disclaimerDialog.hide();
		tabView.videoDialog.show();
	}
}
