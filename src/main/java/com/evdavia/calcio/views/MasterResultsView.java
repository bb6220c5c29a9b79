/*
 * Shows a list of matches and competition header rows, backed by a static results array. The
 * constructor stores the given matches. startLoading only redraws them when they exist, while
 * reload, retry and Observer updates fetch a JSON array from url. ResultsJSONHandler parses the
 * array into new CalcioMatch objects, swaps them into results and notifies ResultsAdapter. Entries
 * whose index is -1 are disabled header rows showing the competition name; tapping any other row
 * passes its position to MatchView.setMatchIndex.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioTeam;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterResultsView extends BaseLoadingView implements IFacebookShareable, Observer {

	String url;
	MatchView matchView;
	
	/**
	 * Static, so every instance and outside code read the same array; each constructor call
	 * overwrites it with its matches argument, even when that is null.
	 */
	public static CalcioMatch[] results = null;
	JSONHandler resultsHandler;
	JSONLoader currentLoader = null;
	
	ResultsAdapter resultsAdapter = null;
	
	public MasterResultsView(Context context, String url, CalcioMatch[] matches, MatchView view) {
		super(context);
		
		hideLoader();
		
		this.url = url;
		this.matchView = view;
		
		MasterResultsView.results = matches;
		
		setTag("MasterResultsView");
		
		resultsHandler = new ResultsJSONHandler();
		
		((ListView)findViewById(R.id.master_results)).setAdapter(resultsAdapter = new ResultsAdapter());
	}
	
	@Override
	public View buildContentView(final Context context, Object data) {
		ListView view = (ListView)LayoutInflater.from(context).inflate(R.layout.master_results, null);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View listView, int position, long id) {
				// getItemId returns the position, so index is the list position and indexes
				// results directly; it is passed as is, not the match's own index field.
				int index = (int)id;
				
				if (MasterResultsView.results[index].index != -1)
					matchView.setMatchIndex(index);
			}
		});
		
		view.setCacheColorHint(Color.WHITE);
		view.setBackgroundColor(Color.WHITE);
		
		Log.i("Master Results View", "build content view: " + view);
		
		return view;
	}
	
	@Override
	public FacebookPost getFacebookPost() {
		return null;
	}
	
	@Override
	public boolean hasShareablePost() {
		return false;
	}
	
	void loadData(boolean forced) {
		// With no url, or with results present and no force, the current array is just redrawn; a
		// forced call always fetches when url is set.
		if (url == null || (results != null && !forced)) {
			showResults();
		} else {
			// Only one loader is tracked at a time, so the earlier one is stopped before
			// currentLoader is replaced.
			if (currentLoader != null)
				currentLoader.stop();
				
			currentLoader = new JSONLoader(url, resultsHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();
		}
	}
	
	@Override()
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	void parseResults(JSONArray jsonArray) throws JSONException {
		// Each parsed element gets index i, never -1, so a freshly loaded list has no header rows.
		CalcioMatch[] fixures = new CalcioMatch[jsonArray.length()];
		
		JSONObject json;
		
		for (int i=0, length=jsonArray.length(); i<length; i++) {
			json = jsonArray.getJSONObject(i);
			
			CalcioMatch fixure = new CalcioMatch();
			
			fixure.index = i;
			fixure.group = json.optString("gr", null);
			
			// Each getString or getInt here throws JSONException when its key is missing, which
			// abandons the whole parse and leaves results unchanged.
			fixure.competition = AppUtils.getInstance().getLeague(getContext(), json.getString("c"));
			
			fixure.homeTeam = new CalcioTeam(json.getString("homeTeam"));
			fixure.homeTeam.id = json.optString("homeId", null);
			fixure.awayTeam = new CalcioTeam(json.getString("awayTeam"));
			fixure.awayTeam.id = json.optString("awayId", null);
			
			fixure.homeScore = json.getString("homeGoal");
			fixure.awayScore = json.getString("awayGoal");
			
			fixure.parseFacebookIds(json);
			
			fixure.setDate(json.getString("date"), json.getString("time"), json.optString("tz", null));
			fixure.status = json.getInt("status");

			fixure.id = json.getString("id");
			
			// Without a fallback, optString yields "" when "min" is absent.
			fixure.minute = json.optString("min");
			
			fixures[i] = fixure;
		}
		
		// The new array replaces results only once every element has parsed.
		results = fixures;
	}
	
	@Override
	public void reload() {
		loadData(true);
	}

	@Override
	public void retryButtonClicked() {
		showLoader();
		loadData(true);
	}
	
	void showResults() {
		if (resultsAdapter != null)
			resultsAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void startLoading() {
		loadData(false);
	}

	@Override
	public void update(Observable observable, Object data) {
		reload();
	}
	
	/* Adapter to populate matches list */
	
	class ResultsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (results == null) ? 0 : results.length;
		}

		@Override
		public Object getItem(int index) {
			return results[index];
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public int getItemViewType(int index) {
			// Type 0 is a header and type 1 a match, matching getViewTypeCount's 2 so that a
			// recycled view is only offered to rows of its own type.
			return (results[index].index == -1) ? 0 : 1;
		}
		
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			View view = null;
			CalcioMatch fixture = results[index];
			
			// Headers are inflated fresh each time and ignore convertView; match cells hand
			// convertView to ViewFactory.
			if (fixture.index == -1) {
                /* header */
				view = LayoutInflater.from(getContext()).inflate(R.layout.competition_header, null);
				
				(((TextView)view.findViewById(R.id.competition_header))).setText(fixture.competition.name + "");
                
				view.setFocusable(false);
				view.setFocusableInTouchMode(false);
			} else {
                /* match cell */
				view = ViewFactory.buildMatchBaseView(getContext(), fixture, convertView, fixture.index, false);
			}
			
			return view;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public boolean isEnabled(int index) {
			// Header rows are not tappable, which matches the -1 check in the click listener.
			return results[index].index != -1;
		}
	}
	
	class ResultsJSONHandler extends JSONHandler {

		@Override
		public void handleError(Exception error) {
			// The list keeps what it shows; with nothing to show, the error offers a retry.
			if (results == null)
				showError(JSONLoader.getDisplayErrorMessage(error));
			else
				Toast.makeText(getContext(), JSONLoader.getDisplayErrorMessage(error), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void handleJSONArray(JSONArray resultsArray) throws JSONException {
			parseResults(resultsArray);
			// The loader is hidden only after parsing succeeds; a parse failure leaves it as it
			// was.
			hideLoader();
			
			showResults();
		}

		@Override
		public void handleJSONObject(JSONObject resultsJSON) {
		}
	}
}
