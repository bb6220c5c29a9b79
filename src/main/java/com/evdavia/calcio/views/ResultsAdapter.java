/*
 * Adapts the owning results tab's match array to a list with two row kinds: competition header
 * rows, marked by index -1, and match rows. The adapter holds no data of its own and reads
 * tabView.results on every call, so it always shows whatever array the tab holds at that moment.
 */
package com.evdavia.calcio.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.utils.ViewFactory;

class ResultsAdapter extends BaseAdapter {
	final TeamResultsTabView tabView;
		
	ResultsAdapter(TeamResultsTabView view){
		super();
		tabView = view;
	}

	@Override
	public int getCount() {
		return tabView.results == null ? 0 : tabView.results.length;
	}

	@Override
	public Object getItem(int position) {
		return tabView.results[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 0 is a header and type 1 is a match, so any recycled view handed to getView came
		// from a row of the same kind.
		return tabView.results[position].index == -1 ? 0 : 1;
	}
	
	@Override
	public View getView(int position, View view,ViewGroup group) {
		final CalcioMatch m = tabView.results[position];
		
		if(m.index == -1){
			view = LayoutInflater.from(tabView.getContext()).inflate(R.layout.competition_header, null);
			((TextView)view.findViewById(R.id.competition_header)).setText(m.competition.name+"");

			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
		}else{
			view = ViewFactory.buildMatchBaseView(tabView.getContext(), m, view,m.index, false);
		}
		return view;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		return tabView.results[position].index != -1;
	}
}
