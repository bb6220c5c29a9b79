/*
 * Forwards comment-load results to a FacebookCommentsView: each callback first refreshes the
 * relative dates already on screen, then either shows the load error or passes the JSON and its
 * fetch mode to the view's parser.
 */
package com.evdavia.calcio.views;

import com.evdavia.calcio.data.JSONHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentsJSONHandler extends JSONHandler {
	final FacebookCommentsView view;
	int mode;
	
	public CommentsJSONHandler(FacebookCommentsView view, int mode) {
		this.view = view;
		this.mode = mode;
	}
	
	@Override public void handleError(Exception e) {
		view.updateCommentDates();
		view.showLoadCommentsError();
	}

	@Override public void handleJSONObject(JSONObject json) throws JSONException {
		view.updateCommentDates();
		view.parseJSONComments(json, mode);
	}

	@Override public void handleJSONArray(JSONArray array) {}
}
