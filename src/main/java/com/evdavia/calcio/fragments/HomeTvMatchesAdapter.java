/*
 * Feeds a ListView with the TV listings for the day selected in the owning HomeTvMatchesMultiView.
 * Every call reads the shared fragment.programs list at getCurrentIndex(), so switching tab only
 * needs notifyDataSetChanged. Each day list mixes two row kinds, told apart by isHeader(): league
 * header rows and match rows. Match rows show both teams, the matchday and kickoff, plus one
 * sub-row per broadcast. Header rows are disabled so that they do not act as clickable items.
 */
package com.evdavia.calcio.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioTvMatch;
import com.evdavia.calcio.model.CalcioTvProgram;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.ViewFactory;

class HomeTvMatchesAdapter extends BaseAdapter {

	final HomeTvMatchesMultiView multiView;
	
	HomeTvMatchesAdapter(HomeTvMatchesMultiView multiView) {
		this.multiView = multiView;
	}
	
	@Override
	public int getCount() {
		// When no programs have been parsed yet, the list is empty instead of throwing on a null
		// list.
		return multiView.fragment.programs == null ? 0 : multiView.fragment.programs.get(multiView.getCurrentIndex()).size();
	}

	@Override
	public Object getItem(int position) {
		return multiView.fragment.programs.get(multiView.getCurrentIndex()).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		CalcioTvMatch match = multiView.fragment.programs.get(multiView.getCurrentIndex()).get(position);
		// Type 0 marks a header and type 1 a match. Together with getViewTypeCount returning 2,
		// this stops ListView from passing a recycled header view as convertView for a match row,
		// or the reverse, which would break the findViewById casts below.
		return match.isHeader() ? 0 : 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(multiView.fragment.getActivity());
		CalcioTvMatch match = multiView.fragment.programs.get(multiView.getCurrentIndex()).get(position);
		// The info line is the matchday name, then " - ", the short date, ", " and the time when
		// the match has a date. When date is null it is the matchday name alone.
		if (!match.isHeader()) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.listitem_tv_match, null);
			((ImageView)convertView.findViewById(R.id.icon_home)).setImageResource(ViewFactory.getTeamIcon(multiView.fragment.getActivity(), match.match.homeTeam.name, null));
			((ImageView)convertView.findViewById(R.id.icon_away)).setImageResource(ViewFactory.getTeamIcon(multiView.fragment.getActivity(), match.match.awayTeam.name, null));
			((TextView)convertView.findViewById(R.id.team_home)).setText(match.match.homeTeam.name);
			((TextView)convertView.findViewById(R.id.team_away)).setText(match.match.awayTeam.name);
			((TextView)convertView.findViewById(R.id.match_info)).setText(match.matchdayName + (match.match.date != null ? " - " + DateUtils.formatShort(match.match.date) + ", " + DateUtils.formatTime(match.match.date) : ""));
			// Broadcast sub-rows are rebuilt on every call. A recycled convertView still holds the
			// sub-rows of the match it showed before, so removeAllViews must run before one
			// listitem_tv_match_date view is added for each entry in events.
			ViewGroup container = (ViewGroup)convertView.findViewById(R.id.tv_match_dates);
			container.removeAllViews();
			for (int i=0; i < match.events.length; i++) {
				CalcioTvProgram program = match.events[i];
				View v = inflater.inflate(R.layout.listitem_tv_match_date, null);
				((TextView)v.findViewById(R.id.kind_label)).setText(program.live ? R.string.tv_program_live : R.string.tv_program_notlive);
				((TextView)v.findViewById(R.id.kind_label)).setBackgroundResource(program.live ? R.drawable.bg_tv_diretta : R.drawable.bg_tv_replica);
				((TextView)v.findViewById(R.id.date_label)).setText(program.programmaTime);
				((ImageView)v.findViewById(R.id.channel_icon)).setImageDrawable(ViewFactory.getTvChannelDrawable(multiView.fragment.getActivity(), program.canaleId));
				container.addView(v);
			}
			// The background is chosen from the row position, so recycled views get it reset on
			// every bind.
			ViewFactory.setViewAlternateBg(convertView, position);
		}
		else {
			if (convertView == null) {
				// A header view is inflated only when there is no recycled view of the header type
				// to reuse.
				convertView = inflater.inflate(R.layout.listitem_header, null);
			}
			((TextView)convertView.findViewById(R.id.listitem_header)).setText(match.getHeaderText());
		}
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public boolean isEnabled(int position) {
		CalcioTvMatch match = multiView.fragment.programs.get(multiView.getCurrentIndex()).get(position);
		// Headers return false, so taps on them are not delivered to
		// HomeTvMatchesItemClickListener as item clicks.
		return !match.isHeader();
	}


}
