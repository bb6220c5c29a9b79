package com.evdavia.calcio.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioTeamAward;
import com.evdavia.calcio.utils.ViewFactory;

/**
 * Position 0 is the header and every other position is an award. Both rely on awards[0] being a
 * placeholder.
 */
class AwardsAdapter extends BaseAdapter {
	
	final TeamAwardsTabView tabView;
	
	AwardsAdapter(TeamAwardsTabView tabView) {
		this.tabView = tabView;
	}
	

	
	public int getCount() {
		// An empty response still gives 1, so the header is shown alone.
		return tabView.awards == null ? 0 : tabView.awards.length;
	}
	
	public Object getItem(int position) {
		return tabView.awards[position];
	}

	public long getItemId(int position) {
		return position;
	}
	
	public int getItemViewType(int position) {
		return getViewType(position);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getViewType(position);

		View view = convertView;
		if(type==0) {
			// The header is inflated new each time and convertView is ignored.
			view = LayoutInflater.from(tabView.getContext()).inflate(R.layout.competition_header, null);
			((TextView)view.findViewById(R.id.competition_header)).setText(R.string.team_awards_title);
			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
		} else {
			CalcioTeamAward award =tabView.awards[position];
			// Only type 1 views are recycled here, because getViewTypeCount and getItemViewType
			// agree on two types.
			if(view==null) {
				view = LayoutInflater.from(tabView.getContext()).inflate(R.layout.listitem_teamaward, null);
			} 
			((TextView)view.findViewById(R.id.team_award_name)).setText(award.name);
			((TextView)view.findViewById(R.id.team_award_count)).setText(" ("+award.count+")");
			((TextView)view.findViewById(R.id.team_award_years)).setText(award.years);
			// Striping uses the list position, which counts the header too.
			ViewFactory.setViewAlternateBg(view, position);
		}

		return view;
	}
	
	private int getViewType(int position) {
		return position==0 ?0:1;
	}

	public int getViewTypeCount() {
		return 2;
	}
}
