/*
 * Shows a team's transfers in a list grouped by transfer type, using the squad tab's list layout
 * and id. loadData downloads the array with a JSONLoader handled by TransfersJSONHandler,
 * parseData flattens it, and showTransfers attaches a TransfersAdapter over the transfers field. A
 * cached array is reused unless the user asked for a reload.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioTeamTransfer;
import com.evdavia.calcio.utils.URLFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamTransfersTabView extends BaseLoadingView {
	/**
	 * This tab's transfers, read by TransfersAdapter.
	 */
	CalcioTeamTransfer[] transfers;
	String currentTeam = null;
	JSONLoader currentLoader = null;
	JSONHandler dataHandler;
	
	public TeamTransfersTabView(Context context) {
		super(context);
		this.setTag("TeamTransfersTabView");
		
		dataHandler = new TransfersJSONHandler(this);
	}

	@Override
	public View buildContentView(Context context, Object contentData) {
		ListView areaView = (ListView)LayoutInflater.from(context).inflate(R.layout.team_squad_tabview,null);
		areaView.setCacheColorHint(Color.WHITE);
		areaView.setBackgroundColor(Color.WHITE);
		Log.i("Team Transfers View","build content view: " + areaView);
		return areaView;
	}
	
	void loadData(boolean fromUserAction){
		// setTeam always forces a reload, while startLoading keeps the cached transfers of
		// whichever team was loaded last.
		if(transfers == null || fromUserAction){
			showLoader();
			if(currentLoader != null) currentLoader.stop();

			showLoader();
			currentLoader = new JSONLoader(URLFactory.getTeamTransfersURL(currentTeam), dataHandler, JSONLoader.MODE_ARRAY,true);
			currentLoader.start();
		}else{
			showTransfers();
		}
	}
	
	void parseData(JSONArray data) throws JSONException
	{
		ArrayList<CalcioTeamTransfer> l = new ArrayList<CalcioTeamTransfer>();
		
		int n = data.length();
		for(int i=0; i<n; ++i)
		{
			JSONObject k = data.getJSONObject(i);
			// Each group contributes one header entry holding only its integer type, followed by
			// one entry per player with name, team and role; two groups of 3 and 1 players give 6
			// entries.
			int type = k.getInt("type");
			JSONArray players = k.getJSONArray("players");
			
			CalcioTeamTransfer header = new CalcioTeamTransfer();
			header.type = type;
			l.add(header);
			
			for(int j=0; j<players.length(); ++j )
			{
				JSONObject p = players.getJSONObject(j);
				CalcioTeamTransfer team = new CalcioTeamTransfer();
				team.name = p.getString("name");
				team.team = p.getString("team");
				team.role = p.getString("role");
				
				l.add(team);
			}
		}
		
		// transfers is assigned only after the whole array parses.
		transfers = new CalcioTeamTransfer[l.size()];
		l.toArray(transfers);
	}

	@Override
	public void reload() {
		loadData(true);
	}

	@Override
	public void retryButtonClicked() {
		reload();
	}
	
	public void setTeam(String team){
		currentTeam = team;
		if(team != null) reload();
	}
	
	void showTransfers(){
		hideLoader();
		// The squad tab's view id is looked up here because buildContentView inflates the squad
		// layout.
		ListView v = (ListView)findViewById(R.id.team_squad);
		v.setAdapter(new TransfersAdapter(this));
	}
	
	@Override
	public void startLoading() {
		if(currentTeam != null) loadData(false);
	}
	
}
