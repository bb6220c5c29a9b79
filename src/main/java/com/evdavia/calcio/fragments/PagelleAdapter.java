/*
 * Adapter over the fragment's pagelle list. It reads the list anew on each call, so a replaced
 * list appears after a refresh. String entries render as team header rows with their own layout,
 * and every other entry is a player rating row built by ViewFactory.
 */
package com.evdavia.calcio.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioPlayerPagella;
import com.evdavia.calcio.utils.ViewFactory;

class PagelleAdapter extends BaseAdapter {

	final HomeFantasyPagelleFragment fragment;
	
	PagelleAdapter(HomeFantasyPagelleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// fragment is null when the superclass constructor builds the first adapter, before the
		// field is assigned.
		return fragment != null && fragment.pagelle != null ? fragment.pagelle.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fragment.pagelle != null ? fragment.pagelle.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a team name and 1 is a rating. The list keeps recycled views per type, so a
		// header view is never handed to a rating row.
		return fragment.pagelle.get(position) instanceof String ? 0 : 1 ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int viewType = getItemViewType(position);
		if (viewType == 0) {
			if(convertView == null)
				convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.listitem_votes_header, null);
			((TextView)convertView.findViewById(R.id.listitem_label)).setText((String)fragment.pagelle.get(position));
		}
		else {
			CalcioPlayerPagella item = ((CalcioPlayerPagella)fragment.pagelle.get(position));
			// convertView is passed on so that ViewFactory can reuse it.
			convertView = ViewFactory.buildPlayerPagellaView(fragment.getActivity(), convertView, item, position, true);
		}

		
		return convertView;
	}
	
}
