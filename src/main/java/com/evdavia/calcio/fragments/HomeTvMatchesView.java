/*
 * Wraps the TV listings in a loading view. startLoading shows the loader and starts a JSONLoader
 * for the "matches" programs URL. Later, HomeTvMatchesViewHandler replaces the loader with the
 * content. Reload and retry both restart this same request.
 */
package com.evdavia.calcio.fragments;

import android.content.Context;
import android.view.View;

import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.views.BaseLoadingView;

class HomeTvMatchesView extends BaseLoadingView {

	final HomeTvMatchesFragment fragment;
	
	public HomeTvMatchesView(HomeTvMatchesFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public View buildContentView(Context context, Object obj) {
		// The content is set by HomeTvMatchesViewHandler through setContentView, not built here.
		return null; // non usato
	}
	
	void loadPrograms() {
		// Any earlier loader is stopped before a new one replaces it in the fragment.
		if (fragment.loader != null) fragment.loader.stop();
		fragment.loader = new JSONLoader(URLFactory.getTvProgramsURL("matches"), new HomeTvMatchesViewHandler(this, this), JSONLoader.MODE_ARRAY, true);
		fragment.loader.start();
	}

	@Override
	public void reload() {
		startLoading();
	}

	@Override
	public void retryButtonClicked() {
		startLoading();
	}

	@Override
	public void startLoading() {
		showLoader();
		loadPrograms();
	}

}
