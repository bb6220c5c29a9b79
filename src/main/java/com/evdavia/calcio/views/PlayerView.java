/*
 * Shows one player from a list, fetching that player's details as a JSON object and passing the
 * parsed result to a tabbed multi-view. Every way of choosing a player goes through setPlayer: the
 * posted first load, gotoPlayer stepping, the side list, and the dialog. setPlayer sets the title,
 * clears the multi-view and calls load. load stops the previous loader, resets the multi-view and
 * starts a new request; its handler parses each section into CalcioPlayerData and hands it on
 * through setPlayerDetails. The multi-view's refresh handler calls reload, which repeats the same
 * load for the current player.
 */
package com.evdavia.calcio.views;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.evdavia.calcio.PlayerActivity;
import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.model.CalcioPlayerData;
import com.evdavia.calcio.model.CalcioPlayerData.CalcioPlayerCareerTeam;
import com.evdavia.calcio.model.CalcioPlayerData.CalcioPlayerCareerYear;
import com.evdavia.calcio.model.CalcioPlayerData.CalcioPlayerStat;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerView extends FrameLayout implements IFacebookShareable {
	
	/**
	 * Fixed view id given to the multi-view when it is added to the content area.
	 */
	static int MULTI_VIEW_ID = 2000001;
	
	/**
	 * Last details parsed for the current player; null until the first response arrives.
	 */
	CalcioPlayerData details = null;
	CalcioPlayer player;
	/**
	 * players and playerIndex are updated together in setPlayer, so player is always
	 * players[playerIndex] once a player has been set.
	 */
	CalcioPlayer[] players;
	int playerIndex;
	PlayerMultiView multiView;
	
	//playerslist dialog
	AlertDialog playersDialog = null;
	
	ViewGroup content = null;
	JSONHandler handler = null;
	/**
	 * Request in progress, if any; load stops it before replacing it.
	 */
	JSONLoader loader = null;

	PlayerActivity playerActivity = null;
	
	/**
	 * list must be non-empty and index within it, because the posted setPlayer indexes straight
	 * into the array.
	 */
	public PlayerView(PlayerActivity activity, CalcioPlayer[] list, int index) {
		super(activity);
		
		playerActivity = activity;
		players = list;
		playerIndex = index;
		
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LayoutInflater.from(activity).inflate(R.layout.player_view, this, true);
		handler = new PlayerJSONHandler();
		content = (ViewGroup) findViewById(R.id.team_content);
		
		//create multipleview - handler e' per il refresh generico di tutta la view
		multiView = new PlayerMultiView(activity, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				reload();
			}
			
		});
		multiView.setId(MULTI_VIEW_ID);
		content.addView(multiView);
		// This must come after multiView is created and added, because setPlayer clears multiView
		// and starts loading into it. It is posted so that the load starts once the tabs are
		// attached: attaching shows their loaders, which would cover details that came earlier.
		post(new Runnable() {
			public void run() {
				setPlayer(playerIndex);
			}
		});
		
		//se ho il dualpanel, aggiungo la lista
		//per navigare tra i vari player
		ViewGroup multiLeft = (ViewGroup) findViewById(R.id.multi_left_view);
		
		// The side list is added only when the inflated layout has this container; otherwise
		// players are picked through showPlayersDialog or gotoPlayer.
		if (multiLeft != null) {
			multiLeft.addView(new PlayerListView(getContext(), new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// The row id is used as the index into players.
					setPlayer((int) id);
				}
				
			}, players));
		}
	}
	
	public FacebookPost getFacebookPost() {
		return multiView.getFacebookPost();
	}
	
	/**
	 * p is an offset from the current player: at index 3, p = -1 shows index 2; at index 0, p = -1
	 * gives -1, which is ignored.
	 */
	public void gotoPlayer(int p) {
		int index = playerIndex + p; 
		if (index >= 0 && index < players.length) {
			setPlayer(index);
		} 
	}
	
	public boolean hasShareablePost() {
		return multiView.hasShareablePost();
	}
	
	void load() {
		if (loader != null) {
			loader.stop();
		}
		
		multiView.reload();
		// Object mode makes the loader deliver the response to handleJSONObject.
		loader = new JSONLoader(URLFactory.getPlayerDetailsURL(this.player), handler, JSONLoader.MODE_OBJECT, true);
		loader.start();
	}
	
	/**
	 * Each year needs a "year" string and a "teams" array, and each team needs all five keys;
	 * org.json's getString throws JSONException on a missing key, and that exception reaches the
	 * caller. A year whose teams array holds two objects yields one CalcioPlayerCareerYear with
	 * two teams.
	 */
	CalcioPlayerCareerYear[] parseCareer(JSONArray array) throws JSONException {
		// A player with no career section has no years.
		CalcioPlayerCareerYear[] career = new CalcioPlayerCareerYear[array != null ? array.length() : 0];
		
		for (int i = 0; i < career.length; i++) {
			JSONObject year = array.getJSONObject(i);
			CalcioPlayerCareerYear y = new CalcioPlayerCareerYear();
			y.year = year.getString("year");
			JSONArray teams = year.getJSONArray("teams");
			y.teams = new CalcioPlayerCareerTeam[teams.length()];
			
			for (int j = 0; j < y.teams.length; j++) {
				JSONObject team = teams.getJSONObject(j);
				CalcioPlayerCareerTeam t = new CalcioPlayerCareerTeam();
				t.name = team.getString("team");
				t.played = team.getString("played");
				t.goals = team.getString("goal");
				t.yellowCards = team.getString("yellow");
				t.redCards = team.getString("red");
				
				y.teams[j] = t;
			}
			
			career[i] = y;
		}
		
		return career;
	}
	
	/**
	 * With null the result is a CalcioPlayer whose fields are left unset; otherwise all seven keys
	 * must be present.
	 */
	CalcioPlayer parsePlayerInfo(JSONObject details) throws JSONException {
		CalcioPlayer info = new CalcioPlayer();
		
		if (details != null) {
			info.team = details.getString("team");
			info.name = details.getString("name");
			info.weight = details.getString("w");
			info.height = details.getString("h");
			info.birthDate = details.getString("birth");
			info.number = details.getString("num");
			info.country = details.getString("c");			
		}
		
		return info;
	}
	
	/**
	 * Both null and an empty string become null, so later code only has to test for null.
	 */
	String parseSocialTwitter(String tw) {
		return tw != null && tw.length() > 0 ? tw : null;
	}
	
	/**
	 * Every key of the stats object is copied with its value read as a string, for example
	 * {"goals":"3"} gives goals mapped to "3".
	 */
	Hashtable<String, String> parseStats(JSONObject s) throws JSONException {
		Hashtable<String, String> stats = new Hashtable<String, String>();
		// A player with no stats section has none; the tab shows each stat as 0.
		if (s == null)
			return stats;
		Iterator i = s.keys();
		
		while (i.hasNext()) {
			String k = (String) i.next();
			String value = s.getString(k);
			
			CalcioPlayerStat stat = new CalcioPlayerStat();
			stat.id = k;
			stat.value = value;
			
			stats.put(k, value);
		}
		
		return stats;
	}
	
	public void reload() {
		load();
	}

	/**
	 * index must be within players. The title changes and old tabs are cleared before the new
	 * request starts.
	 */
	void setPlayer(int index) {
		playerIndex = index;
		player = players[index];
		
		playerActivity.setTitle(player.name);
		multiView.clearViews();
		load();
	}
	
	void setPlayerDetails(CalcioPlayerData details) {
		this.details = details;
		// Passes the current player together with its details so the tabs can use both.
		multiView.setPlayerDetails(this.player, details);
	}
	
	/**
	 * A new dialog is built on every call; picking a row switches player and then closes the
	 * dialog.
	 */
	public void showPlayersDialog() {
		playersDialog = ViewFactory.buildAlertDialog(getContext(), R.string.team_dialog_title, new PlayerListView(getContext(), new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				setPlayer((int) id);
				playersDialog.hide();
				playersDialog.dismiss();
			}
			
		}, players));
		playersDialog.show();
	}
	
	/**
	 * Receives responses from the loader started in load and feeds parsed data or error text to
	 * the multi-view.
	 */
	class PlayerJSONHandler extends JSONHandler {

		@Override
		public void handleError(Exception e) {
			multiView.showError(JSONLoader.getDisplayErrorMessage(e));
		}

		@Override
		public void handleJSONArray(JSONArray json) {
			
		}

		@Override
		public void handleJSONObject(JSONObject json) throws JSONException {
			CalcioPlayerData details = new CalcioPlayerData();
			// The opt* calls return null for a missing section instead of throwing, and each
			// parse method takes null as an empty section.
			details.info = parsePlayerInfo(json.optJSONObject("details"));
			details.stats = parseStats(json.optJSONObject("stats"));
			details.career = parseCareer(json.optJSONArray("career"));
			// With a null fallback, a missing "twitter" key gives null rather than a string.
			details.socialTwitter = parseSocialTwitter(json.optString("twitter", null));
			
			setPlayerDetails(details);
		}

	}
}
