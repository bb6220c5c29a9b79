/*
 * Handles OK in the video confirmation dialog. It hides the dialog and opens the video stored as
 * the tab's pending index. If the dialog's checkbox is ticked, it also records, both in memory and
 * in shared preferences, that later taps should skip the confirmation.
 */
package com.evdavia.calcio.views;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.evdavia.calcio.R;

class ConfirmOkListener implements DialogInterface.OnClickListener {
	
	final VideoClickListener clickListener;
	
	ConfirmOkListener(VideoClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		clickListener.tabView.videoDialog.hide();
		clickListener.tabView.startVideo(clickListener.tabView.pendingIndex);
		
		CheckBox hideCheckbox = (CheckBox)clickListener.tabView.videoDialog.findViewById(R.id.video_confirm_check);
		if (hideCheckbox.isChecked()) {
			clickListener.tabView.hideConfirm = true;
			// This is the same "preferences" file and key that the tab's constructor reads, so the
			// choice survives a restart; mode 0 is private and commit() writes synchronously.
			SharedPreferences prefs = clickListener.tabView.getContext().getSharedPreferences("preferences", 0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("video_hideconfirm", true);
			editor.commit();
		}
	}
}
