/*
 * DialogPreference that adds only the attribute constructor, so preference XML can declare it.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class MyDialogPreference extends DialogPreference {

	public MyDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
