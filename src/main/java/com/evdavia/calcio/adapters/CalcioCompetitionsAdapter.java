/*
 * Feeds a list view from an array of competitions and renders each entry as one of three row
 * kinds: a section header when its id is "0", an archive row, or a plain league row. The kind
 * chosen in getItemViewType decides which layout getView inflates and which recycled views the
 * list hands back, so the two must agree. Header rows are disabled so they cannot be clicked.
 * setLeagues swaps the array and triggers a redraw.
 */
package com.evdavia.calcio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.ViewFactory;

public class CalcioCompetitionsAdapter extends BaseAdapter {

	/**
	 * May be null, and getCount then reports zero rows.
	 */
	CalcioCompetition[] leagues = null;

	public CalcioCompetitionsAdapter(CalcioCompetition[] leagues) {
		this.leagues = leagues;
	}

	@Override
	public int getCount() {
		return leagues != null ? leagues.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: id "0" gives 0 (header), id "12" with isArchive true gives 2, and any other id
		// gives 1.
		if(leagues != null && leagues[position].id.compareTo("0") != 0)
			return leagues[position].isArchive ? 2 : 1;
		return 0;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return (leagues != null && leagues[position].id.compareTo("0") != 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		boolean header = leagues[position].id.compareTo("0") == 0;
		CalcioCompetition item = leagues[position];
		boolean isArchive = item.isArchive;

		Context ctx = parent.getContext();
		if (convertView == null) {
			// The layout is picked only when inflating; a recycled convertView is reused as it is,
			// which relies on the list passing back only views of the same type from
			// getItemViewType.
			int layoutId = header ? R.layout.competition_header : (isArchive ? R.layout.listitem_archive : R.layout.listitem_league);
			convertView = LayoutInflater.from(ctx).inflate(layoutId, null);
		}

		// Any failure while binding, such as a key with no matching string resource, is printed
		// and the row is returned partly filled.
		try {
			// For headers the name field is used as a string resource key, looked up in the
			// package returned by AppUtils, not as display text.
			if (header) {
				((TextView) convertView.findViewById(R.id.competition_header)).setText(ctx.getResources().getString(ctx.getResources().getIdentifier(leagues[position].name, "string", AppUtils.getInstance().getResourcesAssembly())));
			} else {
				if(isArchive) {
					((ImageView)convertView.findViewById(R.id.archive_winner_icon)).setImageResource(
						ViewFactory.getTeamIcon(ctx, item.winnerTeam, null));
					((TextView)convertView.findViewById(R.id.archive_winner_label)).setText(
						item.winnerTeam != null && item.winnerTeam.length() > 0 ? item.winnerTeam : ctx.getResources().getString(R.string.archive_no_winner));
					((TextView)convertView.findViewById(R.id.listitem_label)).setText(item.toString());
					
					// The info line is set to GONE when info is null or empty, so a recycled row
					// never keeps an earlier row's text.
					if(item.info != null && item.info.length() > 0){
						convertView.findViewById(R.id.archive_info).setVisibility(View.VISIBLE);
						((TextView)convertView.findViewById(R.id.archive_info)).setText(item.info);
					}
					else
						convertView.findViewById(R.id.archive_info).setVisibility(View.GONE);
				}
				else
					((TextView) convertView.findViewById(R.id.league_label)).setText(leagues[position].isArchive ? leagues[position].season : leagues[position].name);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return convertView;
	}

	public void setLeagues(CalcioCompetition[] leagues) {
		this.leagues = leagues;
		// Without this call the list keeps drawing the old rows.
		this.notifyDataSetChanged();
	}

}
