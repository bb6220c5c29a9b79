package com.evdavia.calcio.views;

import android.content.Context;

/**
 * Base view for tab content
 */
public abstract class BaseTabLoadingView extends BaseLoadingView {
	
	/**
	 * Instantiate view
	 * @param context
	 */
	public BaseTabLoadingView(Context context) {
		// Loading still starts on attach unless a subclass overrides that.
		super(context);
	}
	
	/**
	 * If true, data loading is deferred
	 */
	public boolean deferredLoad = true;
}
