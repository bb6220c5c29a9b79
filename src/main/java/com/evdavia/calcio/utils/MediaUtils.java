/*
 * Keeps one app-wide MediaPlayer loaded with the goal sound. initialize must be called with a
 * Context before getInstance returns a non-null instance, and playGoalSound then starts that
 * player.
 */
package com.evdavia.calcio.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.evdavia.calcio.R;

public class MediaUtils {
	static MediaUtils		instance		= null;

	MediaPlayer 			player			= null;
	
	private MediaUtils(Context ctx) {
		player = MediaPlayer.create(ctx, R.raw.goal0);
	}
	
	public static MediaUtils getInstance() {
		return instance;
	}
	
	/**
	 * Initialize instance
	 * @param ctx
	 */
	public static void initialize(Context ctx) {
		if( instance == null ) 
			instance = new MediaUtils(ctx);
	}
	
	public void playGoalSound() {
		player.start();
	}
	
}
