/*
 * Shows a team's squad grouped by role and opens a player screen on tap. loadData starts a
 * JSONLoader whose SquadJSONHandler calls parseData and then either showSquad or an empty message.
 * showSquad attaches a SquadAdapter that reads the players field. A cached players array is reused
 * unless the user asked for a reload.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdavia.calcio.PlayerActivity;
import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamSquadTabView extends BaseLoadingTeamView {
	JSONLoader currentLoader = null;
	CalcioPlayer[] players;
	JSONHandler dataHandler;
	
	public TeamSquadTabView(Context context) {
		super(context);
		this.setTag("TeamSquadTabView");
		
		dataHandler = new SquadJSONHandler(this);
	}
	
	@Override
	public View buildContentView(Context context, Object contentData) {
		ListView areaView = (ListView)LayoutInflater.from(context).inflate(R.layout.team_squad_tabview,null);
		areaView.setCacheColorHint(Color.WHITE);
		areaView.setBackgroundColor(Color.WHITE);
		return areaView;
	}
	
	void loadData(boolean fromUserAction){
		if(players == null || fromUserAction){
			showLoader();
			if(currentLoader != null) currentLoader.stop();

			showLoader();
			currentLoader = new JSONLoader(URLFactory.getTeamSquadURL(currentTeam), dataHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();
		}else{
			showSquad();
		}
	}
	
	void parseData(JSONArray data) throws JSONException
	{
		ArrayList<CalcioPlayer> l = new ArrayList<CalcioPlayer>();
		
		String roleStr = "";
		Resources resources = getResources();
		
		int d = 0;
		int n = data.length();
		for(int i=0; i<n; ++i)
		{
			JSONObject o = data.getJSONObject(i);
			roleStr = resources.getString(ViewFactory.playerRoleResourceId(o.getInt("role")));
			JSONArray players = o.getJSONArray("players");
			
			CalcioPlayer header = new CalcioPlayer();
			header.role = roleStr;
			l.add(header);
			
			for(int j=0; j<players.length(); ++j )
			{
				JSONObject p = players.getJSONObject(j);
				CalcioPlayer player = new CalcioPlayer();
				// d counts players across all groups and skips headers, so groups of 2 and 3
				// players get indices 0 to 4. Each index matches that player's position in
				// showSquad's header-free list.
				player.index = d++;
				player.name = p.getString("name");
				player.weight = p.getString("w");
				player.height = p.getString("h");
				player.birthDate = p.getString("birth");
				player.number = p.getString("num");
				player.country = p.getString("c");
				// A missing "s_tw" reads as 0, so the player gets no Twitter marker, and a missing
				// "id" leaves id null; the other keys are required and throw JSONException when
				// absent.
				player.hasTwitter = p.optInt("s_tw") == 1;
				// Only players with a non-empty birth date get the full row layout and can be
				// tapped.
				player.completeInfo = player.birthDate != null && player.birthDate.length() > 0;
				player.id = p.optString("id", null);
						
				l.add(player);
			}
		}
		
		// players changes only after the whole array parses.
		this.players = new CalcioPlayer[l.size()];
		l.toArray(this.players);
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
	
	void showSquad(){
		hideLoader();
		ListView v = (ListView)findViewById(R.id.team_squad);
		
		// Tap handling is installed only when the app reports that player details are available.
		if(AppUtils.getInstance().playersHaveDetails())
			v.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View v, int pos, long id) {
					//only complete players
					if(players[pos].completeInfo){
						ArrayList<CalcioPlayer> validPlayers = new ArrayList<CalcioPlayer>();
						
						for(int i = 0; i<players.length; ++i)
							if(players[i].role == null)
								validPlayers.add(players[i]);
						
						CalcioPlayer[] l = new CalcioPlayer[validPlayers.size()];
						validPlayers.toArray(l);
						
						// The list passed on holds every non-header player, including name-only
						// ones, and the tapped player's running index selects it there.
						PlayerActivity.startActivity(getContext(), l, ((CalcioPlayer)(((SquadAdapter)parent.getAdapter()).getItem(pos))).index);
					}
				}
			});
		
		v.setAdapter(new SquadAdapter(this));
	}
	
	@Override
	public void startLoading() {
		if(currentTeam != null) loadData(false);
	}
}
