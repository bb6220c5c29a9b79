package com.evdavia.calcio.utils;

/**
 * Called back once a Facebook login has completed.
 */
public interface IFacebookLoginHandler {
	void facebookLoggedIn();
}
