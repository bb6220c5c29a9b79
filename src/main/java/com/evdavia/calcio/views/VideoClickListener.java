/*
 * Opens the video at its fixed index when a row is tapped. If the user has not chosen to skip
 * confirmation, it stores the index as pending and builds a new confirmation dialog whose OK,
 * Cancel and disclaimer buttons each receive this listener, giving them a path back to the tab.
 * Otherwise the video starts at once.
 */
package com.evdavia.calcio.views;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.evdavia.calcio.R;

class VideoClickListener implements View.OnClickListener {
		final MatchVideosTabView tabView;
		int index = 0;
		public VideoClickListener(MatchVideosTabView tabView, int index) {
			this.tabView = tabView;
			this.index = index;
		}
		
		public void onClick(View v) {
			if (!tabView.hideConfirm) {
				tabView.pendingIndex = index;
				// A new dialog is built on every tap and replaces videoDialog, which the button
				// listeners and DisclaimerOkListener act on.
				tabView.videoDialog = new AlertDialog.Builder(tabView.getContext())
				.setTitle(R.string.preference_video)
				.setView(LayoutInflater.from(tabView.getContext()).inflate(R.layout.video_dialog, null))
				.setMessage(R.string.match_videos_confirm)
				.setPositiveButton(R.string.ok, new ConfirmOkListener(this))
				.setNegativeButton(R.string.cancel, new ConfirmCancelListener(this))
				.setNeutralButton(R.string.preference_video_disclaimer, new DisclaimerButtonListener(this))
				.create();
				tabView.videoDialog.show();
			}
			else tabView.startVideo(index);
		}
	}
