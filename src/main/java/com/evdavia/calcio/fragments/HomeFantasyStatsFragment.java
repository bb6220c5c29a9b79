/*
 * Shows fantasy statistics rankings as tabs, with one list of players and their values per
 * ranking. HomeFantasyLoadingView fetches a JSON array and parses it into the fragment's rankings
 * and rankingNames arrays. It then swaps in a HomeFantasyStatsView, whose tabs and adapter read
 * those fields back through the current tab index. The selected tab survives recreation in
 * multiViewIndex. The refresh item and onDestroyView reach the running request through
 * contentView's loader.
 */
package com.evdavia.calcio.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.PlayerActivity;
import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioFantasyRanking;
import com.evdavia.calcio.model.CalcioFantasyRanking.CalcioFantasyRankingPlayer;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.MultiView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFantasyStatsFragment extends HomeFragment {

	/**
	 * Root view returned from onCreateView; kept so the refresh action and onDestroyView can reach
	 * its loader.
	 */
	HomeFantasyLoadingView contentView = null;
	/**
	 * Created only after a successful parse, so it stays null until the first stats arrive.
	 */
	HomeFantasyStatsView statsView = null;
	/**
	 * Parallel to rankingNames: entry i is the ranking shown in tab i, and both arrays have the
	 * same length.
	 */
	CalcioFantasyRanking[] rankings = null;
	/**
	 * String resource ids for the tab titles; an entry is 0 when no fantasy_stat_ string matches
	 * the ranking id, because getIdentifier returns 0 for unknown names.
	 */
	int[] rankingNames = null;
	/**
	 * Selected tab index, written on each tab click and restored from the saved state under
	 * "multi_index".
	 */
	int multiViewIndex = 0;
	
	@Override
	public String getTitle() {
		return getResources().getString(R.string.drawer_item_fantasy_stats);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.base_refresh_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Restores the tab chosen before recreation so getDefaultViewIndex reopens it once the
		// data has loaded again.
		if(savedInstanceState != null && savedInstanceState.containsKey("multi_index"))
			multiViewIndex = savedInstanceState.getInt("multi_index");
		
		return contentView = new HomeFantasyLoadingView(this, getActivity());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.action_refresh)
			contentView.reload();
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("multi_index", multiViewIndex);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// The request would only reach a view that is gone; a new view loads again when attached.
		if(contentView.loader != null)
			contentView.loader.stop();
		super.onDestroyView();
	}

//===========================================================
//=================== INNER CLASSES =========================
//===========================================================

	class HomeFantasyLoadingView extends BaseLoadingView {

		final HomeFantasyStatsFragment fragment;
		JSONLoader loader = null;
		
		public HomeFantasyLoadingView(HomeFantasyStatsFragment fragment, Context context) {
			super(context);
			
			this.fragment = fragment;
		}

		@Override
		public View buildContentView(Context context, Object content) {
			// the content view is set once the stats are loaded
			return null;
		}
		
		void loadStats() {
			// Stops a request still in flight before replacing it, so only one loader is tracked
			// and onDestroyView can stop the latest one.
			if(loader != null) loader.stop();
			
			loader = new JSONLoader(URLFactory.getFantasyStatsURL(AppUtils.getInstance().getLeague(getContext(), "sa183")), new BaseLoadingHandler(this){

				@Override
				public void handleJSONObject(JSONObject object) {
					
				}

				@Override
				public void handleJSONArray(JSONArray rankingsArray) throws JSONException {

					// Fills local arrays first, so a JSONException thrown halfway leaves the
					// fragment's previous rankings untouched.
					CalcioFantasyRanking[] rankings = new CalcioFantasyRanking[rankingsArray.length()];
					int[] rankingNames = new int[rankingsArray.length()];
					
					Resources resources = getResources();
					HashMap<String, String> roleNames = new HashMap<String, String>();
					
					// Role codes "0" to "3" map to localized role names; a role outside that range
					// is missing from the map, and get leaves player.role null.
					for(int i = 0; i < 4; i++)
						roleNames.put(String.valueOf(i), resources.getString(ViewFactory.playerRoleResourceId(i)));
					
					for(int i = 0; i < rankings.length; i++) {
						JSONObject rankingObj = rankingsArray.getJSONObject(i);
						CalcioFantasyRanking r = new CalcioFantasyRanking();
						r.rankingId = rankingObj.getString("stat");
						r.players = new ArrayList<CalcioFantasyRanking.CalcioFantasyRankingPlayer>();
						
						rankingNames[i] = resources.getIdentifier("fantasy_stat_" + r.rankingId, "string", AppUtils.getInstance().getResourcesAssembly());
						
						JSONArray array = rankingObj.getJSONArray("players");
						
						// Players keep their JSON order, so list position j matches the array
						// index later handed to PlayerActivity.
						for(int j = 0; j < array.length(); j++) {
							JSONObject playerObj = array.getJSONObject(j);
							
							CalcioFantasyRankingPlayer p = new CalcioFantasyRankingPlayer();
							CalcioPlayer player = new CalcioPlayer();
							player.id = playerObj.getString("id");
							player.name = playerObj.getString("name");
							player.team = playerObj.getString("team");
							player.role = roleNames.get(playerObj.getString("role"));
							p.player = player;
							p.value = playerObj.getString("value");
							
							r.players.add(p);
						}
						
						rankings[i] = r;
					}
					
					// The fields are assigned before HomeFantasyStatsView is constructed, because
					// its view count, tab names and rows all read them.
					hideLoader();
					
					fragment.rankingNames = rankingNames;
					fragment.rankings = rankings;
					setContentView(fragment.statsView = new HomeFantasyStatsView(fragment, getContext()));
				}
				
			}, JSONLoader.MODE_ARRAY, true);
			
			loader.start();
		}

		@Override
		public void startLoading() {
			showLoader();
			loadStats();
		}

		@Override
		public void retryButtonClicked() {
			startLoading();
		}

		@Override
		public void reload() {
			startLoading();
		}
		
	}
	
	class HomeFantasyStatsView extends MultiView {

		// Still null while MultiView's constructor runs: what it calls reads the outer fragment's fields.
		final HomeFantasyStatsFragment fragment;
		
		public HomeFantasyStatsView(HomeFantasyStatsFragment fragment, Context context) {
			super(context, true, false, R.id.multiViewFantasyStats);
			
			this.fragment = fragment;
		}

		/**
		 * The adapter does not capture index; it reads the current tab on every call, so one list
		 * can show whichever ranking is selected.
		 */
		@Override
		protected View buildViewforIndex(int index) {
			ListView listView = ViewFactory.buildBaseListView(getContext());
			listView.setAdapter(new HomeFantasyStatsAdapter(this));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					
					if(fragment.rankings != null) {
						// Copies every player of the current ranking in list order and passes the
						// tapped position, so PlayerActivity opens on that player; tapping the
						// third row passes 2.
						ArrayList<CalcioFantasyRankingPlayer> players = fragment.rankings[getCurrentIndex()].players;
						
						CalcioPlayer[] array = new CalcioPlayer[players.size()];
						for(int i = 0; i < array.length; i++)
							array[i] = players.get(i).player;
						
						PlayerActivity.startActivity(getContext(), array, index);
					}
					
				}
				
			});
			
			return listView;
		}

		@Override
		protected boolean useSingleView() {
			return true;
		}

		@Override
		protected int getViewCount() {
			return rankings.length;
		}
		
		@Override
		protected int getDefaultViewIndex() {
			// For example, a saved value of 2 reopens the third ranking after rotation.
			return multiViewIndex;
		}

		@Override
		protected int[] getTabNames() {
			return rankingNames;
		}
		
		@Override
		public void tabClicked(int index) {
			super.tabClicked(index);

			fragment.multiViewIndex = index;
			
			ListView listview = (ListView) getViewAt(getCurrentIndex());
			BaseAdapter adapter = (BaseAdapter) listview.getAdapter();
			adapter.notifyDataSetChanged();
		}
		
//===========================================================
//=================== INNER CLASSES =========================
//===========================================================

		class HomeFantasyStatsAdapter extends BaseAdapter {

			final HomeFantasyStatsView statsView;
			
			HomeFantasyStatsAdapter(HomeFantasyStatsView statsView) {
				this.statsView = statsView;
			}
			
			@Override
			public int getCount() {
				if(rankings != null)
					return rankings[statsView.getCurrentIndex()].players.size();
				else
					return 0;
			}

			@Override
			public Object getItem(int i) {
				if(fragment.rankings != null)
					return fragment.rankings[statsView.getCurrentIndex()].players.get(i);
				else
					return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convert, ViewGroup parent) {
				
				// Not null-checked: the list only binds positions below getCount, which is 0 while
				// rankings is null.
				CalcioFantasyRankingPlayer player = fragment.rankings[statsView.getCurrentIndex()].players.get(position);

				
				// Reuses the recycled row when given one; inflating with attachToRoot false uses
				// the parent for layout params without adding the row twice.
				if(convert == null) {
					LayoutInflater inflater = LayoutInflater.from(getContext());
					convert = inflater.inflate(R.layout.listitem_fantasy_ranking, parent, false);
				}

				
				ImageView teamIcon = (ImageView) convert.findViewById(R.id.team_icon);
				teamIcon.setImageResource(ViewFactory.getTeamIcon(getContext(), player.player.team, null));
				
				TextView playerName = (TextView) convert.findViewById(R.id.label_player_name);
				playerName.setText(player.player.name + " (" + player.player.team + ")");
				
				TextView playerRole = (TextView) convert.findViewById(R.id.label_player_team);
				playerRole.setText(player.player.role);
				
				TextView playerValue = (TextView) convert.findViewById(R.id.label_ranking_value);
				playerValue.setText(player.value);
				
				return convert;
			}
			
		}
	}
}
