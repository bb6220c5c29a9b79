/*
 * Runs Twitter actions (post, retweet, favorite) through one shared manager that holds a twitter4j
 * client. Each action becomes a request object that carries its handler; when an access token is
 * present it runs on a background AsyncTask, otherwise a login prompt is shown and the request
 * waits in pendingRequest until saveAccessToken stores a token and replays it. The token and its
 * secret live in the default SharedPreferences: the constructor loads them, saveAccessToken writes
 * them, and deleteAccessToken or a 401 reply clears them. The handler gets null on success, the
 * caught exception on failure, or a TwitterCancelException when the login prompt is declined.
 */
package com.evdavia.calcio.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.Gravity;
import android.widget.EditText;

import com.evdavia.calcio.R;
import com.evdavia.calcio.TwitterLoginActivity;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterManager {

	/**
	 * Delivered to the handler by the login prompt's cancel button, so callers can tell a declined
	 * login apart from an API failure.
	 */
	public static class TwitterCancelException extends Exception {
		// twitter login dialog was cancelled
	}

	/**
	 * Needs a non-null status set before it runs, because doTask reads its id.
	 */
	private static class TwitterFavoriteRequest extends TwitterRequest {
		TwitterFavoriteRequest(TwitterManager manager) {
			super(manager);
		}

		@Override
		void doTask() throws TwitterException {
			manager.twitter.createFavorite(status.getId());
		}
	}

	/**
	 * Bundles one action with the manager whose client performs it, an optional target status, and
	 * the handler that TwitterTask notifies on the UI thread. Subclasses supply only doTask.
	 */
	private static abstract class TwitterRequest {
		final TwitterManager manager;

		protected Status status;

		/**
		 * onPostExecute calls requestEnded on this without a null check, so any request that
		 * reaches TwitterTask needs a handler.
		 */
		TwitterRequestHandler handler;

		TwitterRequest(TwitterManager manager) {
			this.manager = manager;
			this.status = null;
		}

		/**
		 * Called from doInBackground, so it runs off the UI thread and must not touch views.
		 */
		abstract void doTask() throws TwitterException;

		public void execute() throws TwitterException {
			doTask();
		}

		public TwitterRequestHandler getHandler() {
			return handler;
		}

		public void setHandler(TwitterRequestHandler handler) {
			this.handler = handler;
		}

		public void setStatus(Status status) {
			this.status = status;
		}
	}

	private static class TwitterRetweetRequest extends TwitterRequest {
		TwitterRetweetRequest(TwitterManager manager) {
			super(manager);
		}

		@Override
		void doTask() throws TwitterException {
			manager.twitter.retweetStatus(status.getId());
		}
	}

	/**
	 * The text is passed to updateStatus unchanged.
	 */
	private static class TwitterStatusRequest extends TwitterRequest {
		String text;

		TwitterStatusRequest(TwitterManager manager) {
			super(manager);
		}

		@Override
		void doTask() throws TwitterException {
			manager.twitter.updateStatus(text);
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	/**
	 * Runs one request per task instance. The result is null on success or the thrown exception,
	 * so failures are carried to the UI thread instead of escaping on the worker thread.
	 */
	private static class TwitterTask extends AsyncTask<TwitterRequest, Void, Exception> {
		final TwitterManager manager;

		TwitterRequest req = null;

		TwitterTask(TwitterManager manager) {
			super();
			this.manager = manager;
		}

		@Override
		protected Exception doInBackground(TwitterRequest... params) {
			// perform the specific kind of request
			req = params[0];
			try {
				req.execute();
				return null;
			} catch (Exception e) {
				// Catches every exception, including runtime ones such as a missing status, so the
				// handler always hears about the outcome.
				return e;
			}
		}

		@Override
		protected void onPostExecute(Exception result) {
			// Runs on the UI thread. The result is null on success, otherwise the caught
			// exception.
			// if 401, delete current access token, here on the UI thread that reads it
			if (result instanceof TwitterException && ((TwitterException) result).getStatusCode() == 401) {
				// Clearing the token sets isLoggedIn to false, so the next performRequest shows
				// the login prompt instead of calling the API.
				manager.deleteAccessToken();
			}
			// The handler still receives the same exception after the token is cleared.
			req.getHandler().requestEnded(result);
		}
	}

	static TwitterManager instance = null;

	/**
	 * Replaced on every getInstance call, so dialogs and preference access use the most recent
	 * caller's context.
	 */
	Context ctx;

	TwitterFactory twitterFactory;

	Twitter twitter;

	/**
	 * At most one request waits for login. A newer request replaces an older one.
	 */
	TwitterRequest pendingRequest = null;

	/**
	 * Gates performRequest and showPostDialog, and tracks whether the client currently holds a
	 * token.
	 */
	boolean isLoggedIn = false;

	private TwitterManager(Context context) {
		ctx = context;
		ConfigurationBuilder builder = new ConfigurationBuilder();

		// The consumer key and secret are fixed in the factory's configuration, so every client it
		// creates shares them.
		builder.setOAuthConsumerKey(AppUtils.getInstance().twitterKey());
		builder.setOAuthConsumerSecret(AppUtils.getInstance().twitterSecret());
		Configuration configuration = builder.build();
		twitterFactory = new TwitterFactory(configuration);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Only the token key is checked. The secret is read with a null default.
		if (preferences.contains("twitter_access_token")) {
			AccessToken accessToken = new AccessToken(preferences.getString("twitter_access_token", null), preferences.getString("twitter_access_token_secret", null));
			twitter = twitterFactory.getInstance(accessToken);
			isLoggedIn = true;
		} else {
			// don't ask for user to log in yet
			twitter = twitterFactory.getInstance();
		}
	}

	public static TwitterManager getInstance(Context context) {
		return getInstance(context, false);
	}

	/**
	 * With resetInstance true a fresh manager is built, which re-reads stored preferences, but the
	 * old pendingRequest is carried over so a request waiting on login survives the reset.
	 */
	public static TwitterManager getInstance(Context context, boolean resetInstance) {
		if (instance == null || resetInstance) {
			TwitterManager twMan = new TwitterManager(context);
			if (instance != null) {
				twMan.pendingRequest = instance.pendingRequest;
			}
			instance = twMan;
		}
		// Runs on reuse as well, so an existing instance picks up the caller's context.
		instance.ctx = context;
		return instance;
	}

	/**
	 * Returns true when the call was started in the background. Returns false when the login
	 * prompt was shown instead; the request is then kept and performed once login saves a token.
	 */
	private boolean performRequest(TwitterRequest req) {
		// Clearing first means that a request replayed by saveAccessToken is not run again on a
		// later save. Trace: post while logged out sets pendingRequest and shows the prompt;
		// saveAccessToken then calls performRequest, which clears pendingRequest and starts the
		// task.
		pendingRequest = null;
		if (isLoggedIn) {
			new TwitterTask(this).execute(req);
			return true;
		} else {
			pendingRequest = req;
			// ask for user to log in to twitter
			login(req.getHandler());
			return false;
		}
	}

	public void deleteAccessToken() {
		isLoggedIn = false;
		// Clears the in-memory token as well as the stored one, so the current client stops
		// authenticating right away.
		twitter.setOAuthAccessToken(null);

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("twitter_access_token");
		editor.remove("twitter_access_token_secret");
		// commit writes synchronously.
		editor.commit();
	}

	public boolean favorite(Status status, TwitterRequestHandler handler) {
		final TwitterRequest newRequest = new TwitterFavoriteRequest(this);
		newRequest.setStatus(status);
		newRequest.setHandler(handler);
		return performRequest(newRequest);
	}

	public Twitter getTwitter() {
		return twitter;
	}

	public boolean isLoggedIn() {
		return isLoggedIn;
	}

	/**
	 * The OK button only starts the login screen. The waiting request runs only if saveAccessToken
	 * is later called. Cancel drops the waiting request and notifies the handler, if there is one.
	 */
	public void login(final TwitterRequestHandler handler) {
		new AlertDialog.Builder(ctx).setTitle(R.string.twitter_login_needed_title).setMessage(R.string.twitter_login_needed).setPositiveButton(R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ctx.startActivity(new Intent(ctx, TwitterLoginActivity.class));
			}
		}).setNegativeButton(R.string.cancel, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pendingRequest = null;
				if (handler != null) {
					handler.requestEnded(new TwitterCancelException());
				}
			}
		}).show();
	}

	/**
	 * Returns performRequest's result: true if sent now, false if waiting for login.
	 */
	public boolean post(String text, TwitterRequestHandler handler) {
		final TwitterStatusRequest newRequest = new TwitterStatusRequest(this);
		newRequest.setText(text);
		newRequest.setHandler(handler);
		return performRequest(newRequest);
	}

	public boolean retweet(Status status, TwitterRequestHandler handler) {
		final TwitterRequest newRequest = new TwitterRetweetRequest(this);
		newRequest.setStatus(status);
		newRequest.setHandler(handler);
		return performRequest(newRequest);
	}

	/**
	 * Replaying the waiting request starts an AsyncTask, so this should be called from the UI
	 * thread.
	 */
	public void saveAccessToken(AccessToken accessToken) {
		isLoggedIn = true;
		twitter.setOAuthAccessToken(accessToken);

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("twitter_access_token", accessToken.getToken());
		editor.putString("twitter_access_token_secret", accessToken.getTokenSecret());
		editor.commit();

		System.out.println("PENDING TWITTER REQUEST: " + pendingRequest);

		if (pendingRequest != null) {
			performRequest(pendingRequest);
		}
	}

	/**
	 * When logged out, the handler is passed to login but no request is queued, so after logging
	 * in the user has to open the dialog again.
	 */
	public void showPostDialog(String initialText, final TwitterRequestHandler handler) {
		if (isLoggedIn) {
			final EditText text = new EditText(ctx);
			text.setGravity(Gravity.TOP);
			text.setText(initialText);
			// Four lines with top gravity give a multi-line editor whose text starts at the top.
			text.setLines(4);

			new AlertDialog.Builder(ctx).setTitle(R.string.twitter_new_tweet_title).setView(text).setPositiveButton(R.string.twitter_send, new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Read when Send is clicked, so it includes the user's edits to initialText.
					final Editable textToPost = text.getText();
					post(textToPost.toString(), handler);
				}
			}).setNegativeButton(R.string.cancel, new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// empty
				}
			}).show();
		} else {
			// ask for user to log in to twitter
			login(handler);
		}
	}

}
