/*
 * Receives the squad loader's result for TeamSquadTabView, parses it into the tab and shows either
 * the squad or the empty-squad message.
 */
package com.evdavia.calcio.views;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONLoaderNotFoundException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquadJSONHandler extends BaseLoadingView.BaseLoadingHandler {
	final TeamSquadTabView tabView;
	
	SquadJSONHandler(TeamSquadTabView view){
		super(view);
		tabView = view;
	}

	@Override
	public void handleError(Exception e) {
		// A not-found load or malformed JSON counts as an empty squad; other errors go to the base
		// handler.
		if((e instanceof JSONLoaderNotFoundException) || (e instanceof JSONException))
			tabView.showInfo(R.string.team_squad_empty);
		else super.handleError(e);
	}

	@Override
	public void handleJSONArray(JSONArray data) {
		// Any exception while parsing or showing also falls back to the empty message.
		try{
			tabView.parseData(data);
			if(tabView.players.length==0){
				tabView.showInfo(R.string.team_squad_empty);
			}else{
				tabView.showSquad();
			}
		}catch(Exception e){
			tabView.showInfo(R.string.team_squad_empty);
		}
	}
	
	@Override
	public void handleJSONObject(JSONObject data) {
	}
}
