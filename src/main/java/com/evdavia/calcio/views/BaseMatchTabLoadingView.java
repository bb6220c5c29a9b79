package com.evdavia.calcio.views;

import android.content.Context;

import com.evdavia.calcio.model.CalcioMatch;

/**
 * Tab view for one match; loading waits for an explicit startLoading or reload call.
 */
public abstract class BaseMatchTabLoadingView extends BaseTabLoadingView {
	
	/**
	 * Instantiate view
	 * @param context
	 */
	public BaseMatchTabLoadingView(Context context) {
		super(context);
	}
	
	protected CalcioMatch match = null;
	
	/**
	 * Update view match
	 * @param _match
	 */
	public void setMatch(CalcioMatch _match) {
		// Only stores the match; no load is triggered.
		match = _match;
	}
	
	/**
	 * Load data without forcing a reload
	 */
	@Override
	public void startLoading() {
		loadData(false);
	}
	
	/**
	 * True from reload and retry, false from startLoading.
	 */
	public abstract void loadData(boolean forceReload);
	
	/**
	 * Loading is not started when attached to window
	 */
	@Override
	protected void onAttachedToWindow() {}
	
	/**
	 * Load data forcing a reload
	 */
	@Override
	public void reload() {
		loadData(true);
	}
	
	/**
	 * Retry by reloading data
	 */
	@Override
	public void retryButtonClicked() {
		reload();
	}
}
