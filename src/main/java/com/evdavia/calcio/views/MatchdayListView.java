/*
 * Shows an array of matchdays as a white list, one row per matchday with its formatted name and
 * short start date, and sends taps to the listener passed in. The anonymous adapter reads the
 * matchdays field on each call, so setMatchdays only swaps the array and tells the adapter to
 * redraw.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioMatchDay;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.ViewUtils;

public class MatchdayListView extends ListView {
	
	/**
	 * May be null, and the adapter then reports zero rows.
	 */
	CalcioMatchDay[]	matchdays	= null;
	
	public MatchdayListView(Context context, OnItemClickListener clickListener, CalcioMatchDay[] list) {
		super(context);
		
		matchdays = list;
		
		setLayoutParams(new ListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
		// Matches the white background, so the list's scroll cache draws in the same color.
		setCacheColorHint(Color.WHITE);
		setBackgroundColor(Color.WHITE);
		
		setOnItemClickListener(clickListener);
		
		setAdapter(new BaseAdapter() {

			public int getCount() {
				return matchdays != null ? matchdays.length : 0;
			}

			public Object getItem(int position) {
				return matchdays != null ? matchdays[position] : null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {

				// Reuses a recycled row when one is given and inflates only when convertView is
				// null.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_matchday, null);
				}
				
				// If formatting a row fails, for example on a null entry, the trace is printed and
				// the row is returned with the text it already had, which for a recycled row is an
				// earlier matchday's label.
				try {
					((TextView)convertView.findViewById(R.id.matchday_label)).setText(ViewUtils.formatMatchdayName(getContext(), matchdays[position]) + " - " + DateUtils.formatShortFull(matchdays[position].startDate));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				return convertView;
			}

		});
	}
	
	
	/**
	 * Replaces the whole array; null empties the list.
	 */
	public void setMatchdays(CalcioMatchDay[] list) {
		matchdays = list;
		
		((BaseAdapter)getAdapter()).notifyDataSetChanged();
	}

}
