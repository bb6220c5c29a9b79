/*
 * Wraps the Facebook Android SDK object for login, sharing a feed post, commenting and logout, as
 * one lazily created shared instance. The access token and its expiry live in the default shared
 * preferences. They are loaded in the constructor, written after a successful login, and removed
 * on logout or when a dialog reports the authorization removed. Sharing stores the post first,
 * then shows the feed dialog at once when the session is valid, or runs the login screen and shows
 * the dialog from the login callback.
 */
package com.evdavia.calcio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.evdavia.calcio.R;
import com.evdavia.calcio.SoccerActivity;
import com.evdavia.calcio.model.FacebookPost;

import java.io.IOException;

public class FacebookManager
{
	static FacebookManager instance = null;
	
	Facebook facebook = null;
	String FILENAME = "AndroidSSO_data";
	SharedPreferences mPrefs;
	/**
	 * Activity that the share dialog and its error message attach to; it also carries the activity
	 * across the login round trip in share.
	 */
	Activity tempResultHandler = null;
	private FacebookPost tempFacebookPost = null;	
	/**
	 * Only one login listener is kept, so a later showLoginScreen replaces an earlier one that is
	 * still pending.
	 */
	IFacebookLoginHandler loginHandler = null;
	
	/**
	 * Reads the stored token and expiry. Only while the fb_oldimported flag is unset and the
	 * context is a SoccerActivity, it fills any missing value from that activity's own preferences
	 * and writes the merged values back with the flag set, so the import runs once. Values are
	 * pushed into the SDK only when present.
	 */
	private FacebookManager(Context context)
	{
		facebook = new Facebook(AppUtils.getInstance().fbAppId());
				
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);	
		
		if (!mPrefs.getBoolean("fb_oldimported", false) && context instanceof SoccerActivity)
		{
			// First time, try to fetch the saved token from the old activity preferences
			SharedPreferences oldPreferences = ((SoccerActivity)context).getPreferences(Context.MODE_PRIVATE);
			String oldToken = oldPreferences.getString("access_token", null);
			long oldExpires = oldPreferences.getLong("access_expires", 0);
			
			if (access_token == null && oldToken != null)
				access_token = oldToken;
			if (expires == 0 && oldExpires != 0)
				expires = oldExpires;
			
			// store the imported values in the default preferences
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("access_token", access_token);
			editor.putLong("access_expires", expires);
			editor.putBoolean("fb_oldimported", true);
			editor.commit();
		}

		if (access_token != null)
			facebook.setAccessToken(access_token);
		if (expires != 0)
			facebook.setAccessExpires(expires);
	}
	
	/**
	 * Creates the instance on the first call; the context given on later calls is ignored.
	 */
	public static FacebookManager getInstance(Context context)
	{
		if (instance == null)
			initialize(context);
		
		return instance;
	}
	
	/**
	 * Always replaces the shared instance, which re-reads the stored token.
	 */
	static public void initialize(Context context)
	{
		instance = new FacebookManager(context);
	}

	
	/**
	 * Does nothing when share has stored no post.
	 */
	final void showShareDialog(Activity context)
	{
		if (tempFacebookPost != null)
		{
			Bundle params = new Bundle();
			params.putString("picture", tempFacebookPost.image);
			params.putString("caption", tempFacebookPost.caption);
			params.putString("name", tempFacebookPost.title);
			params.putString("description", tempFacebookPost.description);
			params.putString("link", tempFacebookPost.link);
	
			tempResultHandler = context;
			facebook.dialog(context, "feed", params, new DialogListener()
        	{
        		// Called when the dialog finds the authorization gone. It clears the stored and
        		// in-memory token, so the next share goes through login.
        		@Override
	    		public void onAuthRemoved()
	    		{
        			// delete local access token
    				SharedPreferences.Editor editor = mPrefs.edit();
    		        editor.remove("access_token");
    		        editor.remove("access_expires");
    				editor.commit();
    				facebook.setAccessToken(null);
    				facebook.setAccessExpires(0);
    				
	    			ViewUtils.showError(tempResultHandler, R.string.facebook_error_auth);
	    		}

				@Override
				public void onCancel()
				{
				}

				@Override
				public void onComplete(Bundle values)
				{
				}

				@Override
				public void onError(DialogError e)
				{
				}

				@Override
				public void onFacebookError(FacebookError e)
				{
				}
        	});
		}
	}
	
	/**
	 * Hands an activity result to the SDK so it can finish an authorize flow started by
	 * showLoginScreen.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data)
	{
		facebook.authorizeCallback(requestCode, resultCode, data);
	}	
	
	/**
	 * Sends the text as the message of a POST request to the given post id's path. Errors are
	 * printed and swallowed, and the caller gets no result.
	 */
	public void comment(String postId, String text)
	{
		Bundle params = new Bundle();
	    params.putByteArray("message", text.getBytes());

	    String res;
	    try {
	    	res = facebook.request(postId, params, "POST");
	    	System.out.println("COMMENT RES: " + res);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
	
	public String getAccessToken()
	{
		return facebook.getAccessToken();
	}
	
	public boolean isSessionValid()
	{
		return facebook.isSessionValid();
	}
	
	/**
	 * Logs out through the SDK before removing the stored token and expiry. If the SDK call throws
	 * IOException, the stored values stay.
	 */
	public void logout(Context context) throws IOException
	{
		System.out.println("LOGOUT: " + context);
		facebook.logout(context);
		mPrefs.edit().remove("access_token").remove("access_expires").commit();
	}
	
	/**
	 * The post stays in tempFacebookPost until the dialog is shown, either directly or after
	 * login.
	 */
	public void share(Activity context, FacebookPost post)
	{
		tempFacebookPost = post;
		if (facebook.isSessionValid()) {
			showShareDialog(context);
			
		} else {
			tempResultHandler = context;
			showLoginScreen(context, new IFacebookLoginHandler()
			{
				@Override
				public void facebookLoggedIn()
				{
					showShareDialog(tempResultHandler);
				}
			});
		}
	}
	
	public void showLoginScreen(Activity context, IFacebookLoginHandler listener)
	{
		loginHandler = listener;
		// Asks for publishing and offline access; only onComplete acts, and the other callbacks
		// just print.
		facebook.authorize(context, new String[] {"publish_actions", "offline_access"}, new DialogListener()
    	{
			@Override
    		public void onAuthRemoved()
    		{
				System.out.println("AUTH REMOVED");
    		}
			@Override
			public void onCancel()
			{
				System.out.println("AUTH REMOVED");
			}
			@Override
			public void onComplete(Bundle values)
			{
				// Saves the new token and expiry so a later constructor restores the session, then
				// resumes the waiting action.
				SharedPreferences.Editor editor = mPrefs.edit();
		        editor.putString("access_token", facebook.getAccessToken());
		        editor.putLong("access_expires", facebook.getAccessExpires());
				editor.commit();
				
				loginHandler.facebookLoggedIn();
			}
			@Override
			public void onError(DialogError e)
			{
				System.out.println("AUTH ERROR");
			}
			@Override
			public void onFacebookError(FacebookError e)
			{
				System.out.println("FACEBOOK ERROR");
			}
		});
	}
}
