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
 * Position 0 is the header and every other position is an award. Both rely on squad[0] being a
 * placeholder.
 */
class AwardsAdapter extends BaseAdapter {
	
	final TeamAwardsTabView tabView;
	
	AwardsAdapter(TeamAwardsTabView teamSquadTabView) {
		this.tabView = teamSquadTabView;
	}
	

	
	public int getCount() {
		// An empty response still gives 1, so the header is shown alone.
		return tabView.squad == null ? 0 : tabView.squad.length;
	}
	
	public Object getItem(int position) {
		return tabView.squad[position];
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
			CalcioTeamAward player =tabView.squad[position];
			// Only type 1 views are recycled here, because getViewTypeCount and getItemViewType
			// agree on two types.
			if(view==null) {
				view = LayoutInflater.from(tabView.getContext()).inflate(R.layout.listitem_teamaward, null);
			} 
			((TextView)view.findViewById(R.id.team_award_name)).setText(player.name);
			((TextView)view.findViewById(R.id.team_award_count)).setText(" ("+player.count+")");
			((TextView)view.findViewById(R.id.team_award_years)).setText(player.years);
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
