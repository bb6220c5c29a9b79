/*
 * Handles the neutral disclaimer button of the video confirmation dialog by asking the videos tab
 * to build and show the disclaimer dialog.
 */
package com.evdavia.calcio.views;

import android.content.DialogInterface;

class DisclaimerButtonListener implements DialogInterface.OnClickListener {
	
	final VideoClickListener clickListener;
	
	DisclaimerButtonListener(VideoClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickListener.tabView.showDisclaimer();
	}
}
