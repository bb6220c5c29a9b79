/*
 * Fills its parent with a white list that shows an array of competitions through
 * CalcioCompetitionsAdapter and passes taps to the caller's listener.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdavia.calcio.adapters.CalcioCompetitionsAdapter;
import com.evdavia.calcio.model.CalcioCompetition;

public class LeagueListView extends ListView {

	public LeagueListView(Context context, CalcioCompetition[] leagues, AdapterView.OnItemClickListener listener) {
		super(context);
		
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
		// A cache colour hint matching the white background keeps scrolled rows from being drawn
		// over a dark default.
		setCacheColorHint(Color.WHITE);
		setBackgroundColor(Color.WHITE);
		setOnItemClickListener(listener);
		
		setAdapter(new CalcioCompetitionsAdapter(leagues));
	}
	
	/**
	 * The cast assumes the adapter set in the constructor is still in place; the new array
	 * replaces the old one in that same adapter.
	 */
	public void setLeagues(CalcioCompetition[] leagues) {
		((CalcioCompetitionsAdapter)getAdapter()).setLeagues(leagues);
	}
}
