/*
 * Adapter over TeamTransfersTabView's transfers array, mixing section headers and transfer rows.
 * An entry with a type of 0 or more becomes a freshly inflated, disabled header whose text comes
 * from its type; a negative type becomes a transfer row showing team, name and role, reusing the
 * recycled view.
 */
package com.evdavia.calcio.views;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioTeamTransfer;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.ViewFactory;

/**
 * Reads its tab's transfers.
 */
class TransfersAdapter extends BaseAdapter {
	final TeamTransfersTabView tabView;
	
	TransfersAdapter(TeamTransfersTabView view){
		super();
		tabView = view;
	}

	@Override
	public int getCount() {
		// No array yet means an empty list.
		return tabView.transfers == null ? 0 : tabView.transfers.length;
	}

	@Override
	public Object getItem(int position) {
		return tabView.transfers[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Type 1 maps to out and 2 to target, while 0 or any other value maps to in.
	 */
	int transferTypeResourceId(int type){
		switch(type){
		case 1:
			return R.string.player_transfer_out;
		case 2:
			return R.string.player_transfer_target;
		}
		return R.string.player_transfer_in;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 0 for entries with a role, 1 for those without.
		return tabView.transfers[position].role != null ? 0 : 1;
	}
	
	@Override
	public View getView(int position, View view,ViewGroup group) {
		CalcioTeamTransfer p = tabView.transfers[position];
		
		// Headers ignore the recycled view and inflate anew each time.
		if(p.type >= 0){
			view = LayoutInflater.from(tabView.getContext()).inflate(R.layout.competition_header, null);
			((TextView)view.findViewById(R.id.competition_header)).setText(tabView.getResources().getString(transferTypeResourceId(p.type)));
			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
		}else{
			if(view==null) view = LayoutInflater.from(tabView.getContext()).inflate(R.layout.listitem_teamtransfer, null);
			// An empty team clears the text so a recycled row keeps no old team; otherwise the
			// team is shown in parentheses.
			if(p.team.length() > 0){
				((TextView)view.findViewById(R.id.team_transfer_team)).setText("("+p.team+")");
			}else{
				((TextView)view.findViewById(R.id.team_transfer_team)).setText("");
			}
			
			((TextView)view.findViewById(R.id.team_transfer_name)).setText(p.name);
			
			Resources resources = tabView.getContext().getResources();
			
			// A role "x" is looked up as the string resource named team_transfer_role_x in the
			// package that AppUtils reports.
			if(p.role.length() > 0){
				((TextView)view.findViewById(R.id.team_transfer_role)).setText(resources.getIdentifier("team_transfer_role_"+p.role, "string", AppUtils.getInstance().getResourcesAssembly()));
			}else{
				((TextView)view.findViewById(R.id.team_transfer_role)).setText("");
			}
			ViewFactory.setViewAlternateBg(view, position);
		}
		return view;
	}	
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only transfer rows are clickable; headers are not.
		return tabView.transfers[position].type < 0;
	}
	
}
