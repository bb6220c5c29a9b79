/*
 * List of team names with icons, backed by the teams array held in the view. The anonymous adapter
 * reads that field on each call, so setTeams swaps the array and notifies the adapter to redraw.
 * The national flag only affects how names are localized for display.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.utils.LocaleUtils;
import com.evdavia.calcio.utils.ViewFactory;

public class TeamListView extends ListView {

	String[] teams = null;
	boolean national = false;

	public TeamListView(Context context,	AdapterView.OnItemClickListener l, String[] teams, boolean national) {
		super(context);
		this.teams = teams;
		this.national = national;
		// Fills its parent in both directions.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		setCacheColorHint(Color.WHITE);
		setBackgroundColor(Color.WHITE);
		setOnItemClickListener(l);
		setAdapter(new BaseAdapter() {

			public int getCount() {
				return TeamListView.this.teams.length;
			}

			public Object getItem(int position) {
				return TeamListView.this.teams[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {

				View v = convertView;
				if(v==null) {
					// A recycled row is refilled in place; only a missing view is inflated.
					v = LayoutInflater.from(TeamListView.this.getContext()).inflate(R.layout.listitem_team, null);
				} 
				// The label is localized, but the icon is looked up from the raw name with no id.
				try {
					((TextView)v.findViewById(R.id.team_name)).setText(LocaleUtils.localizeTeamName(TeamListView.this.national, TeamListView.this.teams[position]));
					((ImageView)v.findViewById(R.id.team_icon)).setImageResource(ViewFactory.getTeamIcon(getContext(), TeamListView.this.teams[position], null));
				} catch (Exception e) {
					// A failure is printed and the row is returned as far as it was filled.
					e.printStackTrace();
				}

				return v;
			}
		});
	}

	public void setTeams(String[] teams) {
		this.teams = teams;
		((BaseAdapter)getAdapter()).notifyDataSetChanged();
	}

}
