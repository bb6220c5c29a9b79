/*
 * Fetches a player's votes as a JSON array and shows them as rows of a table inside a scroll view.
 * parseData flattens the seasons into the data list as a header string per season followed by that
 * season's votes. showData then rebuilds the table from that list. setPlayer clears the table and
 * forces a new request, while an unforced loadData reuses the cached list. Loader, error and info
 * states use the BaseLoadingView helpers.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.model.CalcioPlayerData;
import com.evdavia.calcio.model.CalcioPlayerPagella;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerVotesTabView extends BaseLoadingView {

	/**
	 * Mixes String season headers with CalcioPlayerPagella votes, in display order; null means
	 * nothing has been parsed yet.
	 */
	public ArrayList data = null;

	JSONLoader currentLoader = null;
	CalcioPlayer player = null;
	
	JSONHandler dataHandler = new PlayerVotesJSONHandler();
	
	public PlayerVotesTabView(Context context) {
		super(context);
		setTag("PlayerVotesTabView");
	}

	@Override
	public View buildContentView(Context context, Object arg) {
		ScrollView scrollview;
		TableLayout table;
		
		scrollview = new ScrollView(this.getContext());
		scrollview.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		table = new TableLayout(this.getContext());
		// Fixed id by which setPlayer and showData find the table again.
		table.setId(111112);
		table.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		scrollview.addView(table);
		
		return scrollview;
	}
	
	/**
	 * Any entry that is not a CalcioPlayerPagella is treated as a season header string and shown
	 * in the header layout, made non-focusable.
	 */
	View buildItemView(int position, View v) {
		Object data = this.data.get(position);
		
		if (data instanceof CalcioPlayerPagella) {
			CalcioPlayerPagella pagella = (CalcioPlayerPagella) data;
			v = ViewFactory.buildPlayerPagellaView(getContext(), null, pagella, position, false);
		} else {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			v = inflater.inflate(R.layout.match_votes_header, null);
			((TextView) v.findViewById(R.id.listitem_label)).setText((String) data);
			v.setFocusable(false);
			v.setFocusableInTouchMode(false);
		}
		
		return v;
	}

	public void clearView() {
		if (data != null) data.clear();
	}
	
	/**
	 * A request runs only when forced or when nothing was loaded yet; it stops the earlier request
	 * first. Otherwise the table is rebuilt from the cached list with no network call.
	 */
	void loadData(boolean force) {
		if (data == null || force == true) {
			showLoader();
			
			if (currentLoader != null) {
				currentLoader.stop();
			}
			
			currentLoader = new JSONLoader(URLFactory.getPlayerVotesURL(player), dataHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();
		} else {
			//rebuild list manually
			showData();
		}
	}
	
	/**
	 * Two seasons, one with votes v1 and v2 and one with none, give: header, v1, v2, header. An
	 * empty array shows the empty-votes info and leaves data as an empty, non-null list, so an
	 * unforced loadData afterwards shows no rows instead of fetching again.
	 */
	void parseData(JSONArray array) throws JSONException {
		ArrayList list = new ArrayList();
		
		if (array.length() > 0) {
			String year = getResources().getString(R.string.player_votes_year);
			int size = array.length();
	
			for (int i = 0; i < size; i++) {
				JSONObject obj = array.getJSONObject(i);
				JSONArray votes = obj.getJSONArray("votes");
				String season = obj.getString("season");
				// Header text is the localized year label, a space, then the season value.
				list.add(year + " " + season);
				
				for (int j = 0; j < votes.length(); j++) {
					list.add(JsonUtils.parsePagella(votes.getJSONObject(j)));
				}			
			}
		} else {
			showInfo(R.string.player_votes_empty);
		}
		
		data = list;
	}

	@Override
	public void reload() {
		loadData(true);
	}

	@Override
	public void retryButtonClicked() {
		reload();
	}

	/**
	 * Emptying the table first keeps the previous player's rows from staying on screen while the
	 * new votes load.
	 */
	public void setPlayer(CalcioPlayer player, CalcioPlayerData details) {
		clearView();
		this.player = player;
		
		//clear data
		((TableLayout) findViewById(111112)).removeAllViews();
		
		//reload
		loadData(true);
	}

	void showData() {
		hideLoader();
		
		TableLayout table = (TableLayout) findViewById(111112);
		
		// The rows shown before are replaced by one row per entry.
		table.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			table.addView(buildItemView(i, null));
		}
	}

	@Override
	public void startLoading() {
		showLoader();
	}
	
	/**
	 * Headers are view type 0 and votes type 1, and every row is disabled so none can be selected.
	 */
	class PlayerVotesAdapter extends BaseAdapter {

		public int getCount() {
			return data == null ? 0 : data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return data.get(position) instanceof String ? 0 : 1;
		}
		
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			return buildItemView(position, v);
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		public boolean isEnabled(int position) {
			return false;
		}
		
	}
	
	class PlayerVotesJSONHandler extends BaseLoadingHandler {

		PlayerVotesJSONHandler() {
			super(PlayerVotesTabView.this);
		}

		@Override
		public void handleError(Exception e) {
			showError(R.string.error_data_unavailable, false);
			hideLoader();
		}

		/**
		 * If parsing throws, showData is not reached.
		 */
		@Override
		public void handleJSONArray(JSONArray json) throws JSONException {
			parseData(json);
			showData();
		}

		@Override
		public void handleJSONObject(JSONObject json) {

		}
	}

}
