/*
 * Lists the owning squad tab's players array. A player with a non-null role is a role header row,
 * and the others are shown with either a full or a name-only layout. Each call reads
 * tabView.players directly, and the three view types keep each recycled view on the layout it was
 * inflated with.
 */
package com.evdavia.calcio.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.utils.ViewFactory;

class SquadAdapter extends BaseAdapter {
	final TeamSquadTabView tabView;
	
	SquadAdapter(TeamSquadTabView view){
		super();
		tabView = view;
	}

	@Override
	public int getCount() {
		return tabView.players == null ? 0 : tabView.players.length;
	}

	@Override
	public Object getItem(int position) {
		return tabView.players[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Role headers are type 0, players with complete info are type 1 and name-only players are
		// type 2; the layout inflated in getView must agree with this choice.
		return tabView.players[position].role != null ? 0 : tabView.players[position].completeInfo ? 1 : 2;
	}
	
	@Override
	public View getView(int position, View view,ViewGroup group) {
		CalcioPlayer p = tabView.players[position];
		
		if(p.role != null){
			view = LayoutInflater.from(tabView.getContext()).inflate(R.layout.competition_header, null);
			((TextView)view.findViewById(R.id.competition_header)).setText(p.role);

			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
		}else{
			if(view==null) view = LayoutInflater.from(tabView.getContext()).inflate(p.completeInfo ? R.layout.listitem_squad : R.layout.listitem_squad_onlyname, null);
			
			((TextView)view.findViewById(R.id.squad_player_name)).setText(p.name);
			
			// The extra line joins birth date, height and weight, and a "-" value drops its field:
			// height "180" and weight "75" give the birth date, " - ", "180cm - ", "75Kg", while
			// height "-" removes "180cm - " entirely.
			if(p.completeInfo){
				(view.findViewById(R.id.squad_player_twitter)).setVisibility(p.hasTwitter ? View.VISIBLE : View.GONE);
				((TextView)view.findViewById(R.id.squad_player_number)).setText(p.number);
				
				// In a national team listing the country column is left blank.
				if(tabView.nationalTeam)
					((TextView)view.findViewById(R.id.squad_player_country)).setText("");
				else ((TextView)view.findViewById(R.id.squad_player_country)).setText(p.country);
				
				((TextView)view.findViewById(R.id.squad_player_extra)).setText(
						p.birthDate
						+" - "
						+(p.height.compareTo("-") == 0 ? "" : (p.height + "cm - "))
						+(p.weight.compareTo("-") == 0 ? "" : (p.weight + "Kg")));
			}
			
			ViewFactory.setViewAlternateBg(view, position);
		}
		
		return view;
	}	
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public boolean isEnabled(int position) {
		return tabView.players[position].role == null;
	}
}
