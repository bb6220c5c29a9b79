/*
 * Loading view around a MatchdayListView that lists the fragment's matchdays, used both in the
 * left pane and in the picker dialog. It shows matchdays the fragment already holds, or else a
 * loader, and sends reload and retry back to the fragment's loadData. A tap closes the dialog if
 * one is open and switches the fragment to that matchday.
 */
package com.evdavia.calcio.fragments;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.evdavia.calcio.model.CalcioMatchDay;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.MatchdayListView;

class HomePagelleMatchdaysView extends BaseLoadingView {

	final HomeFantasyPagelleFragment fragment;

	public HomePagelleMatchdaysView(HomeFantasyPagelleFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void startLoading() {
		if(fragment.matchdays != null)
			setMatchdays(fragment.matchdays);
		else
			showLoader();
	}

	@Override
	public void reload() {
		fragment.loadData();
	}

	@Override
	public void retryButtonClicked() {
		fragment.loadData();
	}
	
	@Override
	public View buildContentView(Context context, Object data) {
		return new MatchdayListView(context, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(fragment.matchdaysDialog != null){
					fragment.matchdaysDialog.dismiss();
					fragment.matchdaysDialog = null;
				}
				fragment.setMatchdayIndex(position);
			}
		}, null);
	}
	
	public void setMatchdays(CalcioMatchDay[] matchdays){
		this.hideLoader();
		((MatchdayListView)getContentView()).setMatchdays(matchdays);
	}

}
