/*
 * Holds the system vibrator for the app. getInstance returns null until initialize runs, and each
 * initialize call replaces the instance.
 */
package com.evdavia.calcio.utils;

import android.content.Context;
import android.os.Vibrator;

import java.lang.reflect.Method;

public class VibraUtils {

	static VibraUtils instance = null;

	Vibrator vibrator = null;

	private VibraUtils(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static VibraUtils getInstance() {
		return instance;
	}

	public static void initialize(Context context) {
		instance = new VibraUtils(context);
	}

	public boolean hasVibra() {
		boolean hasVibraFeature;
		try {
			// Looked up by reflection. Any failure, including the method being absent, makes the
			// check report true.
			Method hasVibrator = Vibrator.class.getDeclaredMethod("hasVibrator");
			hasVibraFeature = (Boolean) hasVibrator.invoke(vibrator);
		} catch (Exception e) {
			e.printStackTrace();
			// default true
			hasVibraFeature = true;
		}
		return hasVibraFeature;
	}

	public void vibrateGoal() {
		// The pattern alternates off and on durations in milliseconds: no delay, then three 250 ms
		// pulses separated by 250 ms pauses. A repeat index of -1 plays it once.
		vibrator.vibrate(new long[] { 0, 250, 250, 250, 250, 250 }, -1);
	}
}
