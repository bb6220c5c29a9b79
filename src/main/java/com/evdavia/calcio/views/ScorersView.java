/*
 * Shows a league's goal-scorer ranking as a list under a header row, and can turn its top entries
 * into a sharing post. Loading needs a league: setLeague stores it and forces a network fetch,
 * while startLoading reuses cached standings when present. The JSONLoader reply reaches
 * ScorersJSONHandler, which parses each scorer, swaps in the new array and refreshes the adapter
 * through getContentView. The adapter reads the same standings field, so a refresh takes effect
 * once that field is replaced.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.data.JSONLoaderNotFoundException;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.model.CalcioFacebookPost;
import com.evdavia.calcio.model.CalcioStandingScorer;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.LocaleUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScorersView extends BaseLoadingView implements IFacebookShareable {
	/**
	 * This view's league's scorers.
	 */
	CalcioStandingScorer[] standings = null;
	/**
	 * The load in flight; loadData stops it before starting another.
	 */
	JSONLoader loader = null;

	CalcioCompetition league = null;

	JSONHandler handler;

	public ScorersView(Context context) {
		super(context);
		setId(R.id.scorersView);
		handler = new ScorersJSONHandler(this);
	}

	@Override
	public View buildContentView(Context context, Object data) {
		// The adapter is created here, and loadData and the handler reach it through
		// getContentView to refresh it.
		ListView l = (ListView) LayoutInflater.from(context).inflate(R.layout.listview_height_weight1, null);
		l.setAdapter(new ScorersAdapter(this));

		l.setCacheColorHint(Color.WHITE);
		l.setBackgroundColor(Color.WHITE);

		return l;
	}

	// interface to support Facebook sharing ----------

	@Override
	public FacebookPost getFacebookPost() {
		String mailBody = null;
		try {
			// The post lists at most ten scorers, fewer if the ranking is shorter.
			int maxPlayer = 10;

			// Format post body
			StringBuffer sb = new StringBuffer();

			if (standings.length < maxPlayer)
				maxPlayer = standings.length;

			for (int i = 0; i < maxPlayer; i++) {
				if (i > 0)
					sb.append("<center></center>");

				CalcioStandingScorer sc = standings[i];
				// Each line reads "1) Name (Team) 12 goal".
				sb.append(i + 1).append(") ").append(sc.name).append(" (").append(sc.team).append(") ").append(sc.goals).append(" goal");
			}

			mailBody = sb.toString();

			return new CalcioFacebookPost(league.toString() + " - " + getResources().getString(R.string.standings), mailBody);
		}catch(Exception e) {}
		
		return null;
	}

	@Override
	public boolean hasShareablePost() {
		return standings != null;
	}

	// -----------------------

	void loadData(boolean forceNetwork) {
		// Without a league nothing loads; setLeague triggers the first load.
		if (league == null)
			return;

		// The network is used when forced or when no standings are cached; otherwise the cached
		// list is refreshed.
		if (forceNetwork || standings == null) {
			showLoader();

			if (loader != null)
				loader.stop();

			loader = new JSONLoader(URLFactory.getScorersURL(league), handler, JSONLoader.MODE_ARRAY, true);
			loader.start();
		} else {
			try {
				hideLoader();
				((BaseAdapter) ((ListView) getContentView()).getAdapter()).notifyDataSetChanged();
			} catch (Exception e) {
				// A failure to reach the adapter goes through the handler's error path.
				handler.handleError(e);
			}
		}
	}

		@Override
		protected void onRestoreInstanceState(Parcelable state) {
			super.onRestoreInstanceState(state);
			System.out.println("SCORERS RESTORE");
		}

		@Override
		protected Parcelable onSaveInstanceState() {
			System.out.println("SCORERS SAVE");
			return super.onSaveInstanceState();
		}

	@Override
	public void reload() {
		loadData(true);
	}

	@Override
	public void retryButtonClicked() {
		loadData(true);
	}

	public void setLeague(CalcioCompetition league) {
		this.league = league;
		// Each league change forces a fresh network load.
		reload();
	}

	@Override
	public void startLoading() {
		loadData(false);
	}

	class ScorersAdapter extends BaseAdapter {
		final ScorersView scorersView;
		
		ScorersAdapter(ScorersView v) {
			super();
			scorersView = v;
		}

		@Override
		public int getCount() {
			// The header row is always counted, so an empty ranking still shows it.
			return (standings != null ? standings.length : 0) + 1;
		}

		@Override
		public Object getItem(int position) {
			return position == 0 ? "header" : standings[position - 1];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);

			// Header rows are only recycled into header rows, so an existing header view is reused
			// as is.
			if (type == 0) {	// header
				if (convertView == null)
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_header_scorer, null);
			} else {			// items
				if (convertView == null)
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_scorer, null);

				CalcioStandingScorer s = standings[position - 1];
				String teamName = s.team;
				
				((TextView) convertView.findViewById(R.id.standing_position)).setText(s.position);
				((TextView) convertView.findViewById(R.id.standing_label)).setText(s.name + " (" + LocaleUtils.localizeTeamName(scorersView.league.isNational, teamName) + ")");
				((TextView) convertView.findViewById(R.id.standing_value)).setText(s.goals);
				((ImageView) convertView.findViewById(R.id.team_icon)).setImageResource(ViewFactory.getTeamIcon(getContext(), teamName, null));

				// The background alternates by list position.
				ViewFactory.setViewAlternateBg(convertView, position);
			}

			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
	}

	/**
	 * Replaces the view's standings, refreshes the list and shows a notice when the array is
	 * empty.
	 */
	class ScorersJSONHandler extends BaseLoadingHandler {
		final ScorersView scorersView;
		
		ScorersJSONHandler(ScorersView v) {
			super(v);
			scorersView = v;
		}

		@Override
		public void handleError(Exception err) {
			// A ranking the store lacks is shown as unavailable, not as a network error.
			if (err instanceof JSONLoaderNotFoundException)
				scorersView.showInfo(R.string.scorers_currently_unavailable);
			else
				super.handleError(err);
		}

		@Override
		public void handleJSONArray(JSONArray array) throws JSONException {
			// Parsed apart, so an entry that fails leaves the scorers shown before whole.
			CalcioStandingScorer[] parsed = new CalcioStandingScorer[array.length()];

			// getString throws JSONException on a missing key; this propagates, and standings
			// keeps its old value.
			for(int i = 0; i < parsed.length; i++) {
				JSONObject sc = array.getJSONObject(i);
				CalcioStandingScorer s = new CalcioStandingScorer();

				s.name = sc.getString("name");
				s.team = sc.getString("team");
				s.goals = sc.getString("goals");
				s.position = sc.getString("position");

				parsed[i] = s;
			}
			standings = parsed;

			// The loader is hidden before the refresh; the empty notice follows it.
			scorersView.hideLoader();

			((BaseAdapter) ((ListView) scorersView.getContentView()).getAdapter()).notifyDataSetChanged();

			if (standings.length == 0)
				scorersView.showInfo(R.string.scorers_currently_unavailable);
		}

		@Override
		public void handleJSONObject(JSONObject doc) {
		}
	}
}
