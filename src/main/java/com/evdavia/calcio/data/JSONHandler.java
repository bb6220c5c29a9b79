/*
 * Receives loader results on the handler's thread and dispatches each one by its payload type: a
 * JSONObject, a JSONArray or an Exception goes to the matching abstract callback, and other
 * payloads are ignored. Exceptions thrown inside a callback also go to handleError, so parse
 * failures in subclasses are reported through that one path.
 */
package com.evdavia.calcio.data;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.TwitterException;

public abstract class JSONHandler extends Handler {

	public boolean convertErrorMessages = true;
	
	public abstract void handleJSONObject(JSONObject result) throws JSONException;
	public abstract void handleJSONArray(JSONArray result) throws JSONException, TwitterException;
	public abstract void handleError(Exception e);

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if(msg.obj instanceof JSONObject) handleJSONObject((JSONObject)msg.obj);
			else if(msg.obj instanceof JSONArray) handleJSONArray((JSONArray)msg.obj);
			else if(msg.obj instanceof Exception) handleError((Exception)msg.obj);
		}
		catch (Exception e) {
			handleError(e);
			e.printStackTrace();
		}	
	}
	
}
