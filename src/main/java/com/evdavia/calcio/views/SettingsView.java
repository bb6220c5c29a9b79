/*
 * An empty LinearLayout subclass that only passes its context upward.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.widget.LinearLayout;

public class SettingsView extends LinearLayout {
	public SettingsView(Context context) {
		super(context);
	}
}
