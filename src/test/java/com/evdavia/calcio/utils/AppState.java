package com.evdavia.calcio.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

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

	/** Stops the replacement server and holds its port with a socket that accepts no connection: a store that never answers, until closed. */
	public static ServerSocket silentStore() throws IOException {
		LocalServer.stop();
		return new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"));
	}
}
