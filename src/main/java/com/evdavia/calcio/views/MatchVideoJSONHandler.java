/*
 * Feeds the loader's result back into the videos tab. An array is parsed into the shared video
 * list and shown from page 0, while an error clears the list so the tab shows its empty message.
 */
package com.evdavia.calcio.views;

import com.evdavia.calcio.data.JSONHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MatchVideoJSONHandler extends JSONHandler {

	final MatchVideosTabView tabView;
	
	MatchVideoJSONHandler(MatchVideosTabView view) {
		this.tabView = view;
	}

	@Override
	public void handleError(Exception e) {
		MatchVideosTabView.videos = null;
		// dataShown is reset, so if the tab is hidden now, showVideos returns early and the list
		// is drawn when the tab next becomes visible.
		tabView.dataShown = false;
		tabView.showVideos();
	}

	@Override
	public void handleJSONArray(JSONArray array) throws JSONException {
		tabView.parseData(array);
		tabView.currentPage = 0;
		tabView.dataShown = false;
		tabView.showVideos();
	}
	
	@Override
	public void handleJSONObject(JSONObject json) { }
}
