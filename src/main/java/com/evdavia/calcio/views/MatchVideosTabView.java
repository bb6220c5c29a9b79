/*
 * Lists a match's videos in pages of ten with a show-more button, and opens a chosen video with an
 * ACTION_VIEW intent. loadData fetches the list with a JSONLoader, whose MatchVideoJSONHandler
 * calls parseData and then showVideos. Later pages are appended by loadMoreVideos. Tapping a row
 * goes through VideoClickListener, which either opens the video at once or shows a confirmation
 * dialog whose listeners read pendingIndex, videoDialog and hideConfirm here. Drawing is put off
 * while the tab is hidden and retried from onVisibilityChanged.
 */
package com.evdavia.calcio.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioMatchVideo;
import com.evdavia.calcio.net.ImageLoader;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchVideosTabView extends BaseMatchTabLoadingView {

	JSONLoader currentLoader = null;
	JSONHandler dataHandler;
	
	/**
	 * This field is static, so the list is shared by all instances, and loadData reuses it without
	 * a request while it is non-null and no refresh is forced.
	 */
	static CalcioMatchVideo[] videos = null;
	int perPage = 10;
	/**
	 * This is the zero-based index of the last page drawn; page p covers videos p*perPage up to
	 * p*perPage+perPage-1.
	 */
	int currentPage = 0;
	
	/**
	 * Holds the index of the video awaiting confirmation; VideoClickListener sets it and
	 * ConfirmOkListener reads it.
	 */
	int pendingIndex = -1;
	boolean hideConfirm = false;
	
	AlertDialog videoDialog = null;
	AlertDialog disclaimerDialog = null;
	
	/**
	 * Becomes true once showVideos has drawn, and the handler clears it so that a hidden tab draws
	 * on its next change to visible.
	 */
	boolean dataShown = false;
	
	public MatchVideosTabView(Context context) {
		super(context);

		findViewById(R.id.view_loader_progress).setVisibility(View.GONE);
		((TextView)findViewById(R.id.view_loader_text)).setText(R.string.loading);
		setTag("MatchVideosTabView");
		dataHandler = new MatchVideoJSONHandler(this);
		SharedPreferences prefs = getContext().getSharedPreferences("preferences", 0);
		// ConfirmOkListener writes this key when the user ticks the dialog's checkbox.
		hideConfirm = prefs.getBoolean("video_hideconfirm", false);
	}
	
	@Override
	public View buildContentView(Context context, Object info) {
		ScrollView view = (ScrollView) LayoutInflater.from(context).inflate(R.layout.match_videos_tabview, null);
		view.findViewById(R.id.match_videos_showmore).setOnClickListener(new ShowMoreClickListener(this));
		
		Log.i("Match Videos Tab View", "build content view: " + view);
		return view;
	}

	@Override
	public void loadData(boolean forceRefresh) {
		// A request is made only when a match is set and either no list is cached or a refresh is
		// forced; otherwise the cached list is redrawn.
		if ((match != null) && ((videos == null) || (forceRefresh))) {
			findViewById(R.id.match_videos_showmore).setVisibility(View.GONE);
			((ViewGroup)findViewById(R.id.match_videos)).removeAllViews();
			showLoader();
			
			if (currentLoader != null) currentLoader.stop();
			showLoader();
			String url = URLFactory.getMatchVideosURL(match);
			currentLoader = new JSONLoader(url, dataHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();
		}
		else showVideos();
	}
	
	/**
	 * Appends the next page: a currentPage above 0 keeps the existing rows and skips the
	 * visibility check in showVideos. The button is hidden here and shown again only if more
	 * videos remain.
	 */
	void loadMoreVideos() {
		currentPage++;
		findViewById(R.id.match_videos_showmore).setVisibility(View.GONE);
		showVideos();
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Draws data that arrived while the tab was hidden.
		if ((visibility == View.VISIBLE) && (!dataShown)) showVideos();
	}
	
	void parseData(JSONArray array) throws JSONException {
		List<CalcioMatchVideo> vids = new ArrayList<CalcioMatchVideo>();
		for (int i = 0, len = array.length(); i < len; i++) {
			JSONObject obj = array.getJSONObject(i);
			CalcioMatchVideo video = new CalcioMatchVideo();
			video.title = obj.getString("title");
			video.thumbnailUrl = obj.getString("thumb");
			video.url = obj.getString("url");
			video.id = obj.getString("id");
			// mob is optional and becomes null when absent; title, thumb, url and id are required,
			// so one bad entry throws and leaves videos unchanged.
			video.mobileUrl = obj.optString("mob", null);
			vids.add(video);
		}
		videos = new CalcioMatchVideo[vids.size()];
		vids.toArray(videos);
	}
	
	void showDisclaimer() {
		disclaimerDialog = new AlertDialog.Builder(getContext())
		.setTitle(R.string.preference_video_disclaimer)
		.setMessage(R.string.preference_video_disclaimer_summary)
		.setPositiveButton(R.string.ok, new DisclaimerOkListener(this))
		.create();
		disclaimerDialog.show();
	}

	void showVideos() {
		// Page 0 is not drawn while the tab is hidden, and dataShown stays false so that
		// onVisibilityChanged draws it later.
		if ((currentPage == 0) && (getVisibility() != View.VISIBLE)) return;
		
		dataShown = true;
		hideLoader();
		ViewGroup ll = (ViewGroup) findViewById(R.id.match_videos);
		
		// Only the first page clears the container; later pages append to it.
		if (currentPage == 0) ll.removeAllViews();
		
		if ((videos == null) || (videos.length == 0)) {
			// Statuses 1 and 2 pick their own empty messages, and any other status uses the
			// general one.
			if (match.status == 1) showInfo(R.string.match_videos_notstarted);
			else if (match.status == 2) showInfo(R.string.match_videos_empty_live);
			else showInfo(R.string.match_videos_empty);
		}
		else {
			// With 23 videos on page 1, maxItems = min(23, 20) = 20, so rows 10 to 19 are added;
			// page 2 gives min(23, 30) = 23, adds rows 20 to 22 and hides the button.
			int maxItems = Math.min(videos.length, (currentPage+1) * perPage);
			View itemView;
			CalcioMatchVideo video;
			for (int i = currentPage * perPage; (i < videos.length) && (i < maxItems); i++) {
				video = videos[i];
				itemView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_match_video, null);
				itemView.setFocusable(true);
				itemView.setFocusableInTouchMode(false);
				itemView.setBackgroundResource(android.R.drawable.list_selector_background);
				((TextView)itemView.findViewById(R.id.match_video_title)).setText(video.title);
				ImageLoader.loadRemoteImage((ImageView)itemView.findViewById(R.id.match_video_thumb), video.thumbnailUrl);
				// Each row's listener keeps its own index into videos.
				itemView.setOnClickListener(new VideoClickListener(this, i));
				ll.addView(itemView);
			}
			boolean moreAvailable = maxItems < videos.length;
			findViewById(R.id.match_videos_showmore).setVisibility(moreAvailable ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * A failure to open the URL, such as no app for it, is shown in an error dialog.
	 */
	void startVideo(int index) {
		// An index outside the array or a null list also lands in the catch and shows the generic
		// error.
		try {
			String url = videos[index].url;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			getContext().startActivity(intent);
		}
		catch (Exception e) {
			ViewUtils.showError(getContext(), R.string.error_generic);
		}
	}
}
