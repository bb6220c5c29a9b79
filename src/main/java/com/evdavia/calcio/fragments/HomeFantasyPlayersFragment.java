/*
 * Shows fantasy player ratings in four tabs, each a loading view that holds a list with one header
 * row followed by one row per player. When a tab is shown or refreshed, its players are fetched as
 * a JSON array for that tab index, parsed into CalcioFantasyPlayer objects with three ratings
 * each, and cached in the shared players array under the current tab index. The adapter and the
 * click listener both read players[multiView.getCurrentIndex()], so onCreateView must create
 * players and multiView before any list is built or any tab is loaded.
 */
package com.evdavia.calcio.fragments;

import android.content.Context;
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
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.MultiView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFantasyPlayersFragment extends HomeFragment {
	/**
	 * One slot per tab, indexed by the multiView's current index; a null slot means that tab has
	 * not loaded yet.
	 */
	CalcioFantasyPlayer[][] players = null;
	int[] rankingNames = null;
	HomeFantasyPlayersView multiView = null;

	@Override
	public String getTitle() {
		return getResources().getString(R.string.drawer_item_fantasy_players);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.base_refresh_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Four slots to match getViewCount; a smaller array would overflow when indexed by the
		// current tab.
		players = new CalcioFantasyPlayer[4][];
		multiView = new HomeFantasyPlayersView(getActivity());
		return multiView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Only the tab now shown is reloaded, and loadPlayers is called with forceReload true, so
		// its cache is bypassed.
		if (id == R.id.action_refresh) {
			((BaseLoadingView)multiView.getCurrentView()).reload();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * The ratings array holds three entries in a fixed order: gazzetta, corriere, tuttosport. That
	 * order is set by the ids array in handleJSONArray and read by position in getView.
	 */
	static class CalcioFantasyPlayer {
		public CalcioPlayer player = null;
		public String playedMatches = null;
		CalcioFantasyPlayerRating[] ratings = null;

		public static class CalcioFantasyPlayerRating {
			public String id = null;
			public String count = null;
			public String rating = null;
		}
	}

	class HomeFantasyLoadingView extends BaseLoadingView {
		JSONLoader loader = null;

		public HomeFantasyLoadingView(Context context) {
			super(context);
		}

		@Override
		public View buildContentView(Context context, Object tag) {
			ListView list = ViewFactory.buildBaseListView(getContext());
			list.setFastScrollEnabled(true);
			list.setAdapter(new HomeFantasyPlayersAdapter());
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> av, View v, int index, long id) {
					// List index 0 is the header, so list index n is player n-1; for example,
					// tapping index 3 opens the player stored at index 2.
					if(players == null || index == 0) return;

					// we skip the header
					CalcioFantasyPlayer[] curPlayers = players[multiView.getCurrentIndex()];
					// This local shadows the outer field. It collects every player of the tab so
					// that PlayerActivity receives the whole list plus the position that was
					// tapped.
					CalcioPlayer[] players = new CalcioPlayer[curPlayers.length];
					for(int i = 0; i < players.length; ++i) {
						players[i] = curPlayers[i].player;
					}
					PlayerActivity.startActivity(getContext(),
							players,
							index - 1);
				}
			});
			return list;
		}

		/**
		 * Reuses the cached array for the current tab unless forceReload is true. The previous
		 * request of this view is stopped before any new one starts.
		 */
		void loadPlayers(boolean forceReload) {
			showLoader();
			if(loader != null) loader.stop();
			if(!forceReload && players[multiView.getCurrentIndex()] != null) {
				hideLoader();
				showPlayers();
				return;
			}

			// The URL depends on the league returned by AppUtils, with "sa183" passed as the
			// default, and on the current tab index.
			loader = new JSONLoader(URLFactory.getFantasyPlayersURL(AppUtils.getInstance().getLeague(getContext(), "sa183"),
					multiView.getCurrentIndex()),
					new BaseLoadingHandler(this) {
						@Override
						public void handleJSONObject(JSONObject jsonData) {
						}

						@Override
						public void handleJSONArray(JSONArray jsonData) throws JSONException {
							CalcioFantasyPlayer[] players = new CalcioFantasyPlayer[jsonData.length()];
							String[] ids = { "gazzetta", "corriere", "tuttosport" };
							for(int i = 0; i < players.length; ++i) {
								JSONObject obj = jsonData.getJSONObject(i);
								CalcioFantasyPlayer p = new CalcioFantasyPlayer();
								p.player = new CalcioPlayer();
								// A missing "played" value falls back to "0", but nome, id and
								// team are required: getString throws JSONException when any of
								// them is absent.
								p.playedMatches = obj.optString("played", "0");
								p.player.name = obj.getString("nome");
								p.player.id = obj.getString("id");
								p.player.team = obj.getString("team");

								p.ratings = new CalcioFantasyPlayer.CalcioFantasyPlayerRating[ids.length];
								for(int j = 0; j < ids.length; ++j) {
									// When a source has no object, its rating and count stay null
									// and the row shows no text for it.
									JSONObject ratingObj = obj.optJSONObject(ids[j]);
									CalcioFantasyPlayer.CalcioFantasyPlayerRating r = new CalcioFantasyPlayer.CalcioFantasyPlayerRating();
									r.id = ids[j];
									if(ratingObj != null) {
										r.rating = ratingObj.getString("media");
										// An empty "media" value is shown as "-".
										if(r.rating == null || r.rating.length() == 0) {
											r.rating = "-";
										}
										r.count = ratingObj.getString("count");
									}
									p.ratings[j] = r;
								}
								players[i] = p;
							}
							hideLoader();
							// The field is qualified with HomeFantasyPlayersFragment.this because
							// the local players array shadows it.
							HomeFantasyPlayersFragment.this.players[multiView.getCurrentIndex()] = players;
							showPlayers();
						}
					},
					JSONLoader.MODE_ARRAY, true);
			loader.start();
		}

		void showPlayers() {
			ListView list = (ListView)getContentView();
			BaseAdapter adapter = ((BaseAdapter)list.getAdapter());
			// The adapter has no copy of the data, so notifying it is enough for it to re-read the
			// current tab's slot.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void reload() {
			showLoader();
			loadPlayers(true);
		}

		@Override
		public void retryButtonClicked() {
			reload();
		}

		@Override
		public void startLoading() {
			showLoader();
			loadPlayers(false);
		}
	}

	class HomeFantasyPlayersAdapter extends BaseAdapter {

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Two view types keep the header layout and the player layout from being recycled into
			// each other.
			return position == 0 ? 0 : 1;
		}

		@Override
		public int getCount() {
			// The count is the number of players plus one for the header, so 20 players give 21
			// rows. When the tab has not loaded, the count is 0 and the header is not shown
			// either.
			return players == null ||
					multiView == null ||
					players[multiView.getCurrentIndex()] == null ?
							0 : players[multiView.getCurrentIndex()].length + 1;
		}

		@Override
		public Object getItem(int position) {
			return players == null ||
					multiView == null ||
					players[multiView.getCurrentIndex()] == null || position == 0 ?
							null : players[multiView.getCurrentIndex()][position - 1];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			if(position == 0) {
				// The header text is set only when the view is inflated; a recycled header view
				// already carries it.
				if(v == null) {
					v = LayoutInflater.from(getActivity()).inflate(
							R.layout.listitem_fantasy_player_header, parent, false);
					TextView label = (TextView)v.findViewById(R.id.listitem_label);
					label.setText(R.string.fantasy_player_header_text);
				}
			} else {
				System.out.println("PLAYERS: " + players);
				// position - 1 skips the header row, matching getItem and the click handler.
				CalcioFantasyPlayer p = players[multiView.getCurrentIndex()][position - 1];
				if(v == null) {
					v = LayoutInflater.from(getActivity()).inflate(
							R.layout.listitem_fantasy_player, parent, false);
				}

				// icon team
				ImageView icon = (ImageView)v.findViewById(R.id.team_icon);
				icon.setImageResource(ViewFactory.getTeamIcon(getActivity(), p.player.team, null));

				// player name
				TextView name = (TextView)v.findViewById(R.id.label_player_name);
				name.setText(p.player.name + " (" + p.player.team + ")");

				// player info
				TextView info = (TextView)v.findViewById(R.id.label_player_info);
				info.setText(getResources().getString(R.string.fantasy_player_matches_played, p.playedMatches));

				// gazzetta
				TextView rating = (TextView)v.findViewById(R.id.label_rating_gazzetta);
				// Indexes 0 to 2 follow the gazzetta, corriere, tuttosport order of the ids array
				// used in parsing.
				rating.setText(p.ratings[0].rating);

				// corriere
				rating = (TextView)v.findViewById(R.id.label_rating_corriere);
				rating.setText(p.ratings[1].rating);

				// tuttosport
				rating = (TextView)v.findViewById(R.id.label_rating_tuttosport);
				rating.setText(p.ratings[2].rating);
			}
			return v;
		}
	}

	/**
	 * Provides four tabs, and each tab's view is a separate HomeFantasyLoadingView.
	 */
	class HomeFantasyPlayersView extends MultiView {

		public HomeFantasyPlayersView(Context context) {
			super(context, true, false, R.id.multiViewFantasyPlayers);
		}

		@Override
		protected View buildViewforIndex(int index) {
			return new HomeFantasyLoadingView(getContext());
		}

		@Override
		protected int[] getTabNames() {
			return new int[] {
					R.string.team_transfer_role_p,
					R.string.team_transfer_role_d,
					R.string.team_transfer_role_c,
					R.string.team_transfer_role_a,
			};
		}

		@Override
		protected int getViewCount() {
			return 4;
		}

		@Override
		public void tabClicked(int index) {
			super.tabClicked(index);
			((HomeFantasyLoadingView)getViewAt(index)).loadPlayers(false);
		}

		@Override
		protected boolean useSingleView() {
			return true;
		}
	}
}
