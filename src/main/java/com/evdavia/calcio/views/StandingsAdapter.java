/*
 * Adapts a JSON array of standings into list rows, each showing position, team name, points and a
 * team icon, with a background set from the row's position. getView reuses the recycled row when
 * it is given one and reads each entry through the inherited getJSONObject.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONAdapter;
import com.evdavia.calcio.utils.ViewFactory;

import org.json.JSONArray;
import org.json.JSONObject;

class StandingsAdapter extends JSONAdapter {

	final StandingsView standingsView;

	public StandingsAdapter(StandingsView standingsView, Context context,JSONArray data) {
		super(context, data);
		this.standingsView = standingsView;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view==null) {
			view = LayoutInflater.from(standingsView.getContext()).inflate(R.layout.standings_row_view, null);
		}
		JSONObject standing = getJSONObject(position);
		// A missing field is shown empty (an id as none), so a recycled row keeps nothing of its
		// previous team.
		try {
			String teamName = standing.optString("name");
			// An entry without an id passes null to getTeamIcon together with the name.
			String teamId = standing.optString("id", null);
			((TextView)view.findViewById(R.id.standing_position)).setText(standing.optString("position"));
			((TextView)view.findViewById(R.id.standing_label)).setText(teamName);
			((TextView)view.findViewById(R.id.standing_value)).setText(standing.optString("points"));
			
			((ImageView)view.findViewById(R.id.team_icon)).setImageResource(ViewFactory.getTeamIcon(standingsView.getContext(), teamName, teamId));
			
		} catch (Exception e) {
			// A failure while filling the row is only printed; the row is still styled and
			// returned.
			e.printStackTrace();
		}


		// Runs for every row, recycled or new, so the background follows the current position.
		ViewFactory.setViewAlternateBg(view, position);
		return view;
	}
}
