/*
 * Fetches a URL on a background thread, optionally decrypts the body, parses it as a JSON object
 * or array according to jsonMode, and posts either the parsed value or the caught exception to a
 * JSONHandler. start spawns the thread. stop sets a flag and aborts the request, so no message is
 * delivered after it.
 */
package com.evdavia.calcio.data;

import android.os.Message;

import com.evdavia.calcio.R;
import com.evdavia.calcio.net.HttpRequest;
import com.evdavia.calcio.utils.MCrypt;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONLoader implements Runnable {

	public static int MODE_OBJECT = 0;
	public static int MODE_ARRAY = 1;
	static int MAX_RETRIES = 1;
	
	JSONHandler handler = null;
	String url = null;
	int current_tries = 0;
	boolean stopped = false;
	int jsonMode = 0;
	String postData = null;
	HttpRequest req = null;
	boolean crypted = false;
	
	public JSONLoader(String url, JSONHandler handler, int jsonMode, boolean crypted) {
		this(url, null, handler, jsonMode, crypted);
	}
	
	public JSONLoader(String url, String postData, JSONHandler handler, int jsonMode, boolean crypted) {
		this.url = url;
		this.postData = postData;
		this.handler = handler;
		this.jsonMode = jsonMode;
		this.crypted = crypted;
	}
	
	/**
	 * Every exception maps to the same network error string.
	 */
	public static int getDisplayErrorMessage(Exception e) {
		return R.string.error_network;
	}

	@Override
	public void run() {

		Object json = null;
		Exception error = null;
		try {
			
			req = new HttpRequest();
			// The timeout grows by 2500 ms per try: 3000 ms at try 0 and 5500 ms at try 1.
			req.timeout = 3000 + (current_tries * 2500);
			
			byte[] result = req.loadSync(url, postData);
			
			if (!stopped) {
				String payload = new String(result);
				// A body containing "AccessDenied" becomes a JSONLoaderNotFoundException, which
				// callers show as unavailable data rather than a network error.
				if (payload.indexOf("AccessDenied") >= 0)
					error = new JSONLoaderNotFoundException();
				else {
					if (crypted)
						payload = new String(new MCrypt().decrypt(payload));
					json = this.jsonMode == MODE_OBJECT ? new JSONObject(payload) : new JSONArray(payload);
				}
			}
			
		}
		catch (Exception e) {
			error = e;
			e.printStackTrace();
		}

		Message msg = Message.obtain(handler);
		if (error != null)
			msg.obj = error;
		else
			msg.obj = json;

		// Checked again because stop may be called while the request or the parsing is still
		// running.
		if(!stopped)
			handler.sendMessage(msg);
	}
	
	public JSONLoader start() {
		new Thread(this).start();
		return this;
	}

	public void stop(){
		stopped = true;
		if(req != null)
			req.stop();
	}
	

}
