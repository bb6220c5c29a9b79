// Stand-in for the legacy Facebook Android SDK's Facebook class: a local session and Graph API requests.
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
		void onAuthRemoved();
	}

	/** Lifetime of a session opened by authorize(). */
	static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

	String accessToken = null;
	long accessExpires = 0;

	public Facebook(String appId) {
	}

	/**
	 * Opens a local session at once, with no login screen, and reports it to the listener.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000));
		listener.onComplete(values);
	}

	/** authorize() completes at once, so no result is pending here. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** Shows the params (the post) under the action's name: OK completes with them, cancel cancels. */
	public void dialog(Context context, String action, final Bundle params, final DialogListener listener) {
		StringBuilder text = new StringBuilder();
		for (String key : params.keySet())
			text.append(key).append(": ").append(params.get(key)).append('\n');
		new AlertDialog.Builder(context).setTitle(action).setMessage(text)
			.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onComplete(params))
			.setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel()).show();
	}

	public void logout(Context context) {
		accessToken = null;
		accessExpires = 0;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * Sends params and the session token form-encoded to https://graph.facebook.com/graphPath and
	 * returns the response body.
	 */
	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		Uri.Builder form = new Uri.Builder();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			form.appendQueryParameter(key, value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value));
		}
		if (accessToken != null)
			form.appendQueryParameter("access_token", accessToken);
		HttpURLConnection connection = (HttpURLConnection) new URL("https://graph.facebook.com/" + graphPath).openConnection();
		connection.setRequestMethod(httpMethod);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(form.build().getEncodedQuery().getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; in != null && (n = in.read(buffer)) > 0; )
			body.write(buffer, 0, n);
		connection.disconnect();
		return body.toString("UTF-8");
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
