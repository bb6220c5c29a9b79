/*
 * Screen that shows player ratings for one matchday. It first fetches the matchday list, picks the
 * latest matchday that has ratings, and then asks HomePagelleView to load the ratings for that
 * matchday. matchdays, matchdayIndex and pagelle are state shared with that view, with the
 * matchday picker and with PagelleAdapter. When the layout has a left pane, the matchday list sits
 * there; otherwise a menu action opens it in a dialog.
 */
package com.evdavia.calcio.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioMatchDay;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFantasyPagelleFragment extends HomeFragment {

	JSONLoader loader = null;
	/**
	 * Stays null until the matchday request succeeds; matchdayIndex stays -1 until then.
	 */
	CalcioMatchDay[] matchdays = null;
	int matchdayIndex = -1;
	/**
	 * A flat list that mixes team names (Strings) with player ratings. HomePagelleView builds it
	 * and PagelleAdapter reads it.
	 */
	ArrayList pagelle = null;
	HomePagelleView pagelleView = null;
	HomePagelleMatchdaysView matchdaysView = null;
	/**
	 * Kept so that a tap in the dialog's list can dismiss it.
	 */
	AlertDialog matchdaysDialog = null;

	@Override
	public String getTitle() {
		return getResources().getString(R.string.home_title_pagelle);
	}

	void loadData(){
		
		// Matchdays must be known before ratings can load, because the ratings URL is built from
		// matchdays[matchdayIndex].
		if(matchdays == null || matchdayIndex < 0)
			loadMatchdays();
		else
			pagelleView.load();
	}
	
	void loadMatchdays() {
		
		if(matchdaysView != null)
			matchdaysView.showLoader();
		
		new JSONLoader(URLFactory.getMatchdaysURL(AppUtils.getInstance().getLeague(getActivity(), "sa183")), new JSONHandler() {

			@Override
			public void handleJSONObject(JSONObject result) {}

			@Override
			public void handleError(Exception e) {
				// pagelleView is set in onCreateView, which runs before onViewCreated starts this
				// request.
				pagelleView.getLoadingView().showError(JSONLoader.getDisplayErrorMessage(e));
				
				if(matchdaysView != null)
					matchdaysView.showError(JSONLoader.getDisplayErrorMessage(e));
			}

			@Override
			public void handleJSONArray(JSONArray result) throws JSONException {
				
				matchdays = JsonUtils.parseMatchdays(AppUtils.getInstance().getLeague(getActivity(), "sa183"), result);
				if(matchdaysView != null)
					matchdaysView.setMatchdays(matchdays);
				
				// find latest matchday containing vote
				matchdayIndex = matchdays.length - 1;
				// Example: hasVoti flags [true, true, false] leave matchdayIndex at 1, while all
				// false flags reach -1 and fall back to the last index.
				while(matchdayIndex >= 0 && !matchdays[matchdayIndex].hasVoti)
					matchdayIndex--;
				
				// if none has votes, take the last one
				if(matchdayIndex == -1) 
					matchdayIndex = matchdays.length - 1;
				
				pagelleView.load();
			}
			
		}, JSONLoader.MODE_ARRAY, true).start();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The ratings view goes into the content area; the left pane exists only in layouts that
		// define multi_left_view.
		ViewGroup base = (ViewGroup)inflater.inflate(R.layout.home_base_view, container, false);
		ViewGroup rightLayout = ((ViewGroup)base.findViewById(R.id.home_view_content));
		rightLayout.addView(pagelleView = new HomePagelleView(this, getActivity()));
		ViewGroup leftLayout = (ViewGroup)(base.findViewById(R.id.multi_left_view));
		if(leftLayout != null){
			leftLayout.addView(matchdaysView = new HomePagelleMatchdaysView(this, getActivity()));
			((TextView)base.findViewById(R.id.multi_left_title)).setText(R.string.matchday);
		}
		
		return base;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		loadData();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_home_pagelle, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The matchday action is shown only when there is no left pane already listing the
		// matchdays.
		menu.findItem(R.id.action_matchday).setVisible(!hasLeftView());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.action_matchday){
			// Each tap builds a new picker, and a click in it dismisses this dialog through
			// matchdaysDialog.
			matchdaysDialog = ViewFactory.buildAlertDialog(getActivity(), R.string.matchday_dialog_title, new HomePagelleMatchdaysView(this, getActivity()));
			matchdaysDialog.show();
		}
		else if(item.getItemId() == R.id.action_refresh)
			loadData();
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called by the picker with the tapped list position, which is used directly as the index into
	 * matchdays.
	 */
	void setMatchdayIndex(int index) {
		matchdayIndex = index;
		pagelleView.load();
	}



}
