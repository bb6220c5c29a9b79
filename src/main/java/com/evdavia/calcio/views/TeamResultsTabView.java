/*
 * Shows one team's match results as a list grouped by competition, and can turn them into a
 * shareable post. setTeam clears the cached array and reloads. startLoading reuses a cached array
 * or starts a JSONLoader whose handler calls parseResults and then showResults, which attaches a
 * ResultsAdapter reading the same results field. Observer updates and retries force a fresh
 * download.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioFacebookPost;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.NavigationUtils;
import com.evdavia.calcio.utils.URLFactory;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamResultsTabView extends BaseLoadingView implements IFacebookShareable, Observer {
	String currentTeam = null;
	JSONLoader currentLoader = null;
	CalcioMatch[] results = null;
	long startOf2012 = 1325372400000l;
	JSONHandler resultsHandler;
	
	public TeamResultsTabView(Context context) {
		super(context);
		this.setTag("TeamResultsTabView");
		
		resultsHandler = new TeamResultsJSONHandler(this);
	}

	@Override
	public View buildContentView(Context context, Object contentData) {
		ListView areaView = (ListView)LayoutInflater.from(context).inflate(R.layout.team_results_tabview,null);
		
		areaView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				// The adapter returns the position as the item id, so id indexes results directly,
				// headers included. Taps on header rows are ignored, and the full array with its
				// headers is passed on along with that position.
				int selected = (int)id;
				if(results[selected].index != -1)
					NavigationUtils.showMatches(parent.getContext(), results, selected, currentTeam,null);
			}
		});
		areaView.setCacheColorHint(Color.WHITE);
		areaView.setBackgroundColor(Color.WHITE);
		
		Log.i("Team Results View","build content view: " + areaView);
		return areaView;
	}
	
	@Override
	public FacebookPost getFacebookPost() {
		// Each match is written as home name, score, " - ", score, away name, with
		// "<center></center>" before every row after the first. Header rows add only that
		// separator, so [header, match, match] yields separator, match, separator, match.
		if(results != null){
			StringBuffer s = new StringBuffer();
			
			for(int i=0; i<results.length; ++i){
				if(i>0)
					s.append("<center></center>");
				
				CalcioMatch m = results[i];
				
				if(m.index != -1){
					s.append(m.homeTeam.name)
						.append(" ").append(m.homeScore)
						.append(" - ").append(m.awayScore)
						.append(" ").append(m.awayTeam.name);
				}
			}
			
			return new CalcioFacebookPost(currentTeam + " - "+ getResources().getString(R.string.app_name), s.toString());
		}
		return null;
	}
	
	@Override
	public boolean hasShareablePost() {
		return false;
	}
	
	void loadData(boolean fromUserAction){
		// A cached array is reused unless the user asked for fresh data; otherwise any running
		// loader is stopped before one is started for currentTeam.
		if(results == null || fromUserAction){
			showLoader();
			if(currentLoader != null) currentLoader.stop();

			showLoader();
			currentLoader = new JSONLoader(URLFactory.getTeamResultsURL(currentTeam), resultsHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();
		}else{
			showResults();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	void parseResults(JSONArray data) throws JSONException{
	
	    ArrayList<CalcioMatch> l = new ArrayList<CalcioMatch>();
	    
	    int n = data.length();
	    CalcioMatch previous = null;
	    for(int i=0; i<n; ++i)
	    {
	    	JSONObject mJSON = data.getJSONObject(i);
	    	// The league is looked up from the match's "c" value, and index keeps the match's
	    	// position in the JSON array, not its position in results.
	    	CalcioMatch m = JsonUtils.parseMatchInfo(mJSON, AppUtils.getInstance().getLeague(getContext(), mJSON.getString("c")));
	    	m.index = i;
	    	
	    	// a header row (index -1) starts each new competition group
	    	if(previous == null || previous.competition.id.compareTo(m.competition.id)!=0)
	    	{
	    		// Grouping only compares neighbouring matches, so competitions A, B, A produce
	    		// three headers, not two.
	    		CalcioMatch header = new CalcioMatch();
	    		header.competition = m.competition;
	    		header.index = -1;
	    		
	    		l.add(header);
	    	}
	    	l.add(m);
	    	previous = m;
	    }
	    
		// results is replaced only after every entry parses, so a JSONException leaves the
		// previous array in place.
		results = new CalcioMatch[l.size()];
		l.toArray(results);
	}
	
	@Override
	public void reload() {
		loadData(true);
	}

	@Override
	public void retryButtonClicked() {
		loadData(true);
	}
	
	public void setTeam(String team){
		currentTeam = team;
		// The previous team's results are not shared or shown for the new one.
		results = null;
		if(team != null) reload();
	}
	
	void showResults(){
		hideLoader();
		ListView v = (ListView)findViewById(R.id.team_results);
		v.setAdapter(new ResultsAdapter(this));
	}
	
	@Override
	public void startLoading() {
		if(currentTeam != null) loadData(false);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		reload();
	}
}
