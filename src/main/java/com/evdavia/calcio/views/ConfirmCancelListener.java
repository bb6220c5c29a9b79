/*
 * Handles the Cancel button of the video confirmation dialog. It reaches the dialog through the
 * tapped item's listener and hides it, so no video starts.
 */
package com.evdavia.calcio.views;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
	
	final VideoClickListener clickListener;
	
	ConfirmCancelListener(VideoClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickListener.tabView.videoDialog.hide();
	}
}
