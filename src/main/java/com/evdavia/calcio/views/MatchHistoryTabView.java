/*
 * Shows up to twenty past meetings for the tab's match as rows inside a scroll view. loadData
 * builds a URL from match and fetches a JSON array, which MatchHistoryJSONHandler parses into
 * matches before showHistory rebuilds the rows. A load error clears matches so the empty-history
 * message appears instead. Rows are rebuilt from matches whenever the tab becomes visible, without
 * refetching.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioHistoryMatch;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchHistoryTabView extends BaseMatchTabLoadingView {

	/**
	 * This tab's history; a load error resets it to null.
	 */
	CalcioHistoryMatch[] matches = null;
	
	JSONHandler dataHandler;
	JSONLoader currentLoader = null;
	
	public MatchHistoryTabView(Context context) {
		super(context);
			
		System.out.println("HISTORYTAB");
		// The spinner is hidden while the loader text is set to the loading string.
		findViewById(R.id.view_loader_progress).setVisibility(View.GONE);
		((TextView)findViewById(R.id.view_loader_text)).setText(R.string.loading);
		
		setTag("MatchHistoryTabView");
		
		dataHandler = new MatchHistoryJSONHandler();
	}
	
	@Override
	public View buildContentView(final Context context, Object data) {
		ScrollView view = (ScrollView)LayoutInflater.from(context).inflate(R.layout.match_history_tabview, null);
		
		Log.i("Match History Tab View", "build content view: " + view);
		
		return view;
	}
	
	/**
	 * Draws the original through a colour matrix with saturation 0 into a new ARGB_8888 bitmap of
	 * the same size, giving a greyscale copy; the original is not modified.
	 */
	Bitmap bwBitmap(Bitmap original) {
		int width, height;
		height = original.getHeight();
		width = original.getWidth();    

		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(original, 0, 0, paint);
		
		return bmpGrayscale;
	}

	@Override
	public void loadData(boolean forced) {
		// With no match, or with history already loaded and no force, the rows are just rebuilt; a
		// null match with null matches shows the empty message.
		if (match == null || (matches != null && !forced)) {
			showHistory();
		} else {
			((ViewGroup)findViewById(R.id.match_history)).removeAllViews();
			
			showLoader();
			
			if (currentLoader != null)
				currentLoader.stop();
			
			showLoader();
			
			// The URL depends only on match, so a forced reload repeats the same request.
			String url = URLFactory.getMatchHistoryURL(match);
			currentLoader = new JSONLoader(url, dataHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();
		}
	}
	
	@Override()
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		// Rows are rebuilt each time the tab becomes visible, from the tab's array.
		if (visibility == View.VISIBLE) {
			showHistory();
		}
	}
	
	void parseData(JSONArray jsonArray) throws JSONException {
		ArrayList<CalcioHistoryMatch> historyMatches = new ArrayList<CalcioHistoryMatch>();
		
		JSONObject json;
		
		// Stops at 20 entries: an array of 35 yields 20 rows, one of 5 yields 5.
		for (int i=0, length=jsonArray.length(); i<length && i<20; i++) {
			json = jsonArray.getJSONObject(i);
			
			CalcioHistoryMatch historyMatch = new CalcioHistoryMatch();
			
			historyMatch.homeTeam = json.getString("homeTeam");
			historyMatch.awayTeam = json.getString("awayTeam");
			historyMatch.homeScore = json.getString("homeGoal");
			historyMatch.awayScore = json.getString("awayGoal");
			// Competition and date fall back to null when their keys are absent; the team and
			// score keys are required and throw if missing.
			historyMatch.competition = json.optString("c", null);
			
			historyMatch.setDate(json.optString("date", null));
			
			historyMatches.add(historyMatch);
		}
		
		// The array is sized to exactly the collected entries before the list is copied into it.
		matches = new CalcioHistoryMatch[historyMatches.size()];
		
		historyMatches.toArray(matches);
	}
	
	/**
	 * Removing all rows first keeps repeated calls, such as on each visibility change, from
	 * stacking duplicate rows.
	 */
	void showHistory() {
		hideLoader();
		
		ViewGroup view = (ViewGroup)findViewById(R.id.match_history);
		view.removeAllViews();
		
		// A null array and an empty array show the same message.
		if (matches == null || matches.length == 0) {
			showInfo(R.string.match_history_empty);
		} else {
			for (int i=0; i<matches.length; i++) {
				CalcioHistoryMatch historyMatch = matches[i];
				
				view.addView(ViewFactory.buildHistoricalMatchView(getContext(), historyMatch, i));
			}
		}
	}
	
	class MatchHistoryJSONHandler extends JSONHandler {
		
		@Override
		public void handleError(Exception error) {
			// Clearing the array makes showHistory show the empty message instead of rows from an
			// earlier load.
			matches = null;
			
			showHistory();
		}

		@Override
		public void handleJSONArray(JSONArray historyArray) throws JSONException {
			parseData(historyArray);
			
			showHistory();
		}

		@Override
		public void handleJSONObject(JSONObject historyJSON) {
		}
	}
}
