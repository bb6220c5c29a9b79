package com.evdavia.calcio.utils;

import stubs.server.LocalServer;

/** Robolectric keeps static fields between tests: each test starts with the app's singletons dropped and the sample feed alone. */
public class AppState {

	public static void fresh() {
		LocalServer.start();
		LocalServer.reset();
		if (PreferenceUtils.instance != null && PreferenceUtils.instance.refreshTimer != null)
			PreferenceUtils.instance.refreshTimer.cancel();
		PreferenceUtils.instance = null;
		MediaUtils.instance = null;
		VibraUtils.instance = null;
		FacebookManager.instance = null;
		TwitterManager.instance = null;
	}
}
