/*
 * Shows one tab per day in fragment.dates, each labelled with its short date. The selected day is
 * shown in a ListView wired to HomeTvMatchesAdapter and HomeTvMatchesItemClickListener. The
 * selected tab is mirrored into fragment.multiViewIndex, which also serves as the default tab when
 * the view is rebuilt after a reload or recreation.
 */
package com.evdavia.calcio.fragments;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.views.MultiView;

class HomeTvMatchesMultiView extends MultiView {

	/**
	 * Static and set from the super call's arguments: MultiView's constructor already calls
	 * getViewCount, getDefaultViewIndex, stringTabNames and the adapter's getCount.
	 */
	static HomeTvMatchesFragment fragment;
	
	public HomeTvMatchesMultiView(HomeTvMatchesFragment fragment, Context context) {
		super(show(fragment, context), true, false, R.id.multiViewTvMatches);
	}

	/**
	 * Assigns the static field and returns the context unchanged, so the assignment can run inside
	 * the super(...) argument list, where no statement may come first. Because the field is
	 * static, every instance sees the fragment passed to the most recent construction.
	 */
	static Context show(HomeTvMatchesFragment shown, Context context) {
		fragment = shown;
		return context;
	}

	@Override
	protected View buildViewforIndex(int id) {
		ListView newView =  ViewFactory.buildBaseListView(getContext());
		newView.setAdapter(new HomeTvMatchesAdapter(this));
		newView.setOnItemClickListener(new HomeTvMatchesItemClickListener(this));
		return newView;
	}

	@Override
	protected int getDefaultViewIndex() {
		return fragment.multiViewIndex;
	}

	@Override
	protected int[] getTabNames() {
		return null;
	}

	@Override
	protected int getViewCount() {
		// The tab count equals the number of parsed days, so dates must be filled before
		// construction.
		return fragment.dates.length;
	}

	@Override
	protected String[] stringTabNames() {
		String s[] = new String[fragment.dates.length];
		for (int i = 0; i<fragment.dates.length; i++)
			s[i] = DateUtils.formatShort(fragment.dates[i]);
		return s;
	}

	@Override
	protected boolean useSingleView() {
		return true;
	}

	@Override
	public void tabClicked(int tabIndex) {
		super.tabClicked(tabIndex);
		// The adapter reads getCurrentIndex() on every call, so after the tab is recorded the list
		// only has to be told that its data changed in order to show the new day.
		fragment.multiViewIndex = tabIndex;
		((BaseAdapter)((ListView)getViewAt(getCurrentIndex())).getAdapter()).notifyDataSetChanged();
	}

}
