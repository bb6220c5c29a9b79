package com.evdavia.calcio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.fragments.HomeFantasyPagelleFragment;
import com.evdavia.calcio.fragments.HomeFantasyPlayersFragment;
import com.evdavia.calcio.fragments.HomeFantasyStatsFragment;
import com.evdavia.calcio.fragments.HomeFragment;
import com.evdavia.calcio.fragments.HomeLeagueFragment;
import com.evdavia.calcio.fragments.HomeQuoteFragment;
import com.evdavia.calcio.fragments.HomeTvMatchesFragment;
import com.evdavia.calcio.fragments.HomeTvProgramsFragment;
import com.evdavia.calcio.fragments.inner.HomeLeagueArchiveFragment;
import com.evdavia.calcio.fragments.inner.HomeLeagueInnerFragment;
import com.evdavia.calcio.fragments.inner.HomeLeagueTwitterFragment;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.MediaUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.VibraUtils;

// HOME: a drawer of sections and items, each item showing its page in drawer_content
public class SoccerActivity extends BaseMenuActivity {

  /**
   * Drawer rows in order. Section titles are the rows listed in DRAWER_TITLES; the items under
   * them follow.
   */
  static int[] DRAWER_ENTRIES = { R.string.drawer_title_leagues,
   R.string.drawer_item_leagues_results, R.string.drawer_item_leagues_twitter,
   R.string.drawer_item_leagues_archive, R.string.drawer_title_tv,
   R.string.drawer_item_tv_matches, R.string.drawer_item_tv_programs,
   R.string.drawer_title_odds, R.string.drawer_item_odds_open,
   R.string.drawer_title_fantasy, R.string.drawer_item_fantasy_ratings,
   R.string.drawer_item_fantasy_stats, R.string.drawer_item_fantasy_players };

  static int[] DRAWER_TITLES = { R.string.drawer_title_leagues,
   R.string.drawer_title_tv, R.string.drawer_title_odds,
   R.string.drawer_title_fantasy };

  static boolean isDrawerTitle(int entry) {
    for (int title : DRAWER_TITLES) {
      if (title == entry)
        return true;
    }
    return false;
  }

  class DrawerAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return DRAWER_ENTRIES.length;
    }

    @Override
    public Object getItem(int position) {
      return DRAWER_ENTRIES[position];
    }

    /**
     * The id is the entry's string resource, which showItem takes.
     */
    @Override
    public long getItemId(int position) {
      return DRAWER_ENTRIES[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      TextView view = (TextView) (convertView != null ? convertView
       : LayoutInflater.from(SoccerActivity.this).inflate(
        R.layout.listitem_drawer, parent, false));

      view.setText(DRAWER_ENTRIES[position]);
      // section titles in bold
      view.setTypeface(null, isEnabled(position) ? Typeface.NORMAL
       : Typeface.BOLD);

      return view;
    }

    @Override
    public boolean isEnabled(int position) {
      // Section titles cannot be clicked.
      return !isDrawerTitle(DRAWER_ENTRIES[position]);
    }
  }

  DrawerLayout drawerLayout = null;
  ListView drawerList = null;
  ActionBarDrawerToggle drawerToggle = null;

  HomeFragment getHomeFragment() {
    return (HomeFragment) getSupportFragmentManager().findFragmentById(
     R.id.drawer_content);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards activity results so a Facebook login started from a page can complete.
    FacebookManager.getInstance(this).authorizeCallback(requestCode, resultCode, data);
  }

  /**
   * Back closes an open popup, then the drawer, then returns a league page to its results; only
   * then does it leave.
   */
  @Override
  public void onBackPressed() {
    if (popupOpen())
      super.onBackPressed();
    else if (drawerLayout.isDrawerOpen(drawerList))
      drawerLayout.closeDrawer(drawerList);
    else if (!(getHomeFragment() instanceof HomeLeagueFragment)
     || !((HomeLeagueFragment) getHomeFragment()).goBackToResults())
      super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    PreferenceUtils.initialize(this);
    VibraUtils.initialize(this);
    MediaUtils.initialize(this);

    setContentView(R.layout.home);

    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    drawerList = (ListView) findViewById(R.id.home_drawer);

    drawerList.setAdapter(new DrawerAdapter());
    drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
       long id) {
        showItem((int) id);
      }
    });

    // the up button opens and closes the drawer
    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
     R.string.drawer_open, R.string.drawer_close);
    drawerLayout.setDrawerListener(drawerToggle);

    // On recreation the fragment manager restores the page that was shown.
    if (savedInstanceState == null)
      showItem(R.string.drawer_item_leagues_results);
    else
      setTitle(getHomeFragment().getTitle());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Up is taken by the drawer; every other item goes on to the base menu and the page.
    if (drawerToggle.onOptionsItemSelected(item))
      return true;

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();

    PreferenceUtils.getInstance(this).keepScreenOn(root);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    drawerToggle.syncState();
  }

  /**
   * Shows the page of a drawer item (its string resource). The league items show a new league page
   * on the default competition, which opens on its results; tweets and past seasons are then
   * shown in it.
   */
  void showItem(int item) {
    HomeFragment fragment = null;
    HomeLeagueInnerFragment leagueFragment = null;

    if (item == R.string.drawer_item_leagues_results
     || item == R.string.drawer_item_leagues_twitter
     || item == R.string.drawer_item_leagues_archive) {

      fragment = HomeLeagueFragment.newInstance(AppUtils.getInstance()
       .getLeagues(this), true, AppUtils.getInstance().getLeagueIndex(this,
       PreferenceUtils.getInstance(this).getDefaultCompetition()));

      if (item == R.string.drawer_item_leagues_twitter)
        leagueFragment = new HomeLeagueTwitterFragment();
      else if (item == R.string.drawer_item_leagues_archive)
        leagueFragment = new HomeLeagueArchiveFragment();

    } else if (item == R.string.drawer_item_tv_matches) {
      fragment = new HomeTvMatchesFragment();
    } else if (item == R.string.drawer_item_tv_programs) {
      fragment = new HomeTvProgramsFragment();
    } else if (item == R.string.drawer_item_odds_open) {
      fragment = new HomeQuoteFragment();
    } else if (item == R.string.drawer_item_fantasy_ratings) {
      fragment = new HomeFantasyPagelleFragment();
    } else if (item == R.string.drawer_item_fantasy_stats) {
      fragment = new HomeFantasyStatsFragment();
    } else if (item == R.string.drawer_item_fantasy_players) {
      fragment = new HomeFantasyPlayersFragment();
    }

    getSupportFragmentManager().beginTransaction()
     .replace(R.id.drawer_content, fragment).commit();
    // The page must be in place before its title is read or a league page is told what to show.
    getSupportFragmentManager().executePendingTransactions();

    if (leagueFragment != null)
      ((HomeLeagueFragment) fragment).showFragment(leagueFragment);

    setTitle(fragment.getTitle());

    drawerLayout.closeDrawer(drawerList);
  }

}
