/*
 * Shows matches in a MatchView, reached by one of three routes. A saved state can hold the match
 * array and an index. An intent can carry a whole match array with a start index, or a single
 * match whose matchday results are downloaded first. Every route ends in setResults, which
 * installs the MatchView or finishes the activity when there are no matches. The results array is
 * kept so onSaveInstanceState can restore it, and the menu steps between matches, shares, or
 * forces a reload while the view is detached from preference observers.
 */
package com.evdavia.calcio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.MediaUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.VibraUtils;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.BaseLoadingView.BaseLoadingHandler;
import com.evdavia.calcio.views.MatchView;
import com.evdavia.calcio.views.MultiView;

import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// MATCH INFORMATION
public class MatchActivity extends BaseMenuRefreshableActivity {

  public static String EXTRA_MATCH_SINGLE = "match";
  public static String EXTRA_MATCHES = "matches";
  public static String EXTRA_MATCH_SET = "match_set";
  public static String EXTRA_MATCH_INDEX = "match_index";
  public static String EXTRA_MATCH_MASTER_TITLE = "match_mastertitle";
  public static String EXTRA_MATCH_MASTER_URL = "match_masterurl";

  public static int EXTRA_MATCH_SET_MATCHDAY = 0;
  public static int EXTRA_MATCH_SET_TEAM = 1;

  /**
   * Loading placeholder for the single-match route: it fetches the results of that match's
   * matchday and hands them to the activity, and it builds no content of its own because
   * buildContentView returns null.
   */
  static class MatchDataLoadingView extends BaseLoadingView {

    final MatchActivity matchActivity;

    JSONLoader loader = null;
    CalcioMatch match = null;

    public MatchDataLoadingView(final MatchActivity activity, Context context,
     CalcioMatch match) {
      super(context);
      this.matchActivity = activity;
      this.match = match;
    }

    @Override
    public View buildContentView(Context context, Object data) {
      return null;
    }

    @Override
    public void reload() {
      startLoading();
    }

    @Override
    public void retryButtonClicked() {
      startLoading();
    }

    @Override
    public void startLoading() {
      showLoader();
      // An earlier loader is stopped before a retry or reload replaces it.
      if (loader != null)
        loader.stop();
      // Requests the results array for the match's competition and matchday; the same URL is later
      // passed to setResults as the cached URL only when the matchday is live, and null otherwise.
      loader = new JSONLoader(URLFactory.getResultsURL(match.competition,
       match.matchdayId), new BaseLoadingHandler(this) {

        @Override
        public void handleJSONArray(JSONArray json) throws JSONException {
          // -1 means the shown match has not been found yet; only the first entry with an equal id
          // is taken, and if none matches, the view opens at index 0.
          int selectedMatch = -1;
          int selectedIndex = 0;

          CalcioMatch[] matchList = new CalcioMatch[json.length()];

          // current date
          long currTS = new Date().getTime();

          boolean liveMatchday = false;

          for (int i = 0, len = json.length(); i < len; ++i) {
            matchList[i] = JsonUtils.parseMatchInfo(json.getJSONObject(i),
             match.competition);

            // find the match that is displayed
            if (selectedMatch < 0) {
              if (matchList[i].id.compareTo(match.id) == 0) {
                selectedMatch = i;
              }
            }

            // One live match is enough: once the flag is set, the check is skipped for the rest of
            // the list. A match counts as live from its start until 24 hours (86,400,000 ms)
            // later, so a match dated 20:00 keeps the matchday live until 20:00 the next day.
            if (!liveMatchday) {
              // is this a LIVE matchday?
              // matchDue -> (practically) still in the 24h after the match date
              if (currTS >= matchList[i].date.getTime()
               && currTS <= matchList[i].date.getTime() + (1000 * 60 * 60 * 24)) {
                liveMatchday = true;
              }
            }

            matchList[i].index = i;
          }

          // selected match index
          selectedIndex = (selectedMatch >= 0 ? selectedMatch : 0);

          // store results
          matchActivity.results = matchList;

          // set results
          matchActivity.setResults(matchList, selectedIndex, (liveMatchday ? URLFactory
           .getResultsURL(match.competition, match.matchdayId) : null));

        }

        // Object replies produce nothing; results arrive only through handleJSONArray.
        @Override
        public void handleJSONObject(JSONObject json) {
          /* empty */
        }
      }, JSONLoader.MODE_ARRAY, true);
      loader.start();
    }

  }

  /**
   * Clears the navigation indexes that MultiView holds in static state.
   */
  public static void resetMatches() {
    MultiView.resetIndexes();
  }

  /**
   * Null until setResults runs. It stays null while a single match is still loading, or when the
   * activity finishes because there are no matches.
   */
  MatchView matchView = null;

  /**
   * The matches shown in matchView, saved in onSaveInstanceState so a recreated activity can show
   * them again without downloading them.
   */
  CalcioMatch[] results = null;
  
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    FacebookManager.getInstance(this).authorizeCallback(requestCode, resultCode, data);
  }
  

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // These helpers are initialized before any of the views below is created.
    PreferenceUtils.initialize(this);
    VibraUtils.initialize(this);
    MediaUtils.initialize(this);
    
    // The master URL from the intent is reused as the cached URL on both the restore route and the
    // match-array route.
    String cachedURL = getIntent().getStringExtra(EXTRA_MATCH_MASTER_URL);

    System.out.println("BUNDLE: " + savedInstanceState + "; " +
     (savedInstanceState != null ? savedInstanceState
      .containsKey("matchIndex") : "NOTHING"));

    // The restore route needs both keys, and onSaveInstanceState writes them only when matchView
    // and results were both non-null.
    if (savedInstanceState != null
     && savedInstanceState.containsKey("matchIndex")
     && savedInstanceState.containsKey(EXTRA_MATCHES)) {

      int matchIndex = savedInstanceState.getInt("matchIndex");

      Parcelable[] p = savedInstanceState.getParcelableArray(EXTRA_MATCHES);
      // If the saved array is missing, results stays null and setResults finishes the activity.
      if (p != null) {
        results = new CalcioMatch[p.length];
        for (int i = 0; i < results.length; ++i) {
          results[i] = (CalcioMatch) p[i];
        }
      }

      setResults(results, matchIndex, cachedURL);

    } else {
      // one single match
      if (getIntent().hasExtra(EXTRA_MATCH_SINGLE)) {

        CalcioMatch match = getIntent().getParcelableExtra(EXTRA_MATCH_SINGLE);
        // The loader stays on screen until its results arrive, and matchView is null until then.
        setContentView(new MatchDataLoadingView(this, this, match));

      } else {

        // The index defaults to 0 when the extra is absent.
        int matchIndex = getIntent().getIntExtra(EXTRA_MATCH_INDEX, 0);
        // The extra comes back as a Parcelable[], so it is copied into a typed CalcioMatch[]
        // below.
        Parcelable[] p = getIntent().getParcelableArrayExtra(EXTRA_MATCHES);

        // results must be present
        results = Arrays.copyOf(p, p.length, CalcioMatch[].class);

        setResults(results, matchIndex, cachedURL);

      }
    }

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);

    // Adds this screen's items to those inflated by the superclasses.
    getMenuInflater().inflate(R.menu.menu_match, menu);

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Items the superclasses handle, such as Up, stop here.
    if (super.onOptionsItemSelected(item))
      return true;

    // A single match is still loading: there is no match view to act on yet.
    if (matchView == null)
      return false;

    // GOTO NEXT MATCH
    if (item.getItemId() == R.id.action_forward) {
      matchView.gotoMatch(1);
      // GOTO PREVIOUS MATCH
    } else if (item.getItemId() == R.id.action_back) {
      matchView.gotoMatch(-1);
      // SHARE
    } else if (item.getItemId() == R.id.action_share) {
      
      FacebookManager.getInstance(this).share(this, matchView.getFacebookPost());
    
      // REFRESH
    } else if (item.getItemId() == R.id.action_refresh) {

      // stop observing while reloading
      PreferenceUtils.getInstance(this).deleteObserver(matchView);
      
      // force reload
      matchView.reload(true);

      // Sent between deleteObserver and addObserver, so matchView is not registered as an observer
      // while the message goes out.
      PreferenceUtils.getInstance(this).sendRefreshMessage();

      // observe again
      PreferenceUtils.getInstance(this).addObserver(matchView);

    }

    return false;
  }

  @Override
  protected void onPause() {
    super.onPause();
    System.out.println("PAUSE");

    // The guard is needed because matchView is null while a single match is loading.
    if (matchView != null)
      matchView.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    System.out.println("RESUME");

    // Applies the keep-screen-on preference to the base layout root each time the screen resumes.
    PreferenceUtils.getInstance(this).keepScreenOn(root);

    if (matchView != null)
      matchView.resume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // If state is saved while a single match is still loading, neither key is written, so onCreate
    // later takes an intent route instead of the restore route.
    if (matchView != null)
      outState.putInt("matchIndex", matchView.getMatchIndex());
    if (results != null)
      outState.putParcelableArray(EXTRA_MATCHES, results);
    super.onSaveInstanceState(outState);
  }

  /**
   * Builds a new MatchView and sets it as the content, using the intent's master title as the
   * cache name. A null array instead ends the activity with RESULT_OK.
   */
  void setResults(CalcioMatch[] matches, int selectedIndex, String cachedURL) {

    // title of the list that generated the matches
    String cacheName = getIntent().getStringExtra(EXTRA_MATCH_MASTER_TITLE);

    // no matches: close the activity
    if (matches != null) {
      setContentView(matchView = new MatchView(this, matches, selectedIndex,
       cacheName, cachedURL));
    } else {
      setResult(RESULT_OK);
      finish();
    }

  }
}
