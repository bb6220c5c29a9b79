package com.evdavia.calcio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.views.TeamView;

// TEAM INFORMATION
public class TeamResultsActivity extends BaseMenuRefreshableActivity {

  /**
   * The team item of the menu; TeamView shows the chosen team's icon on it. Null until the menu
   * is created.
   */
  public MenuItem teamMenuIcon = null;

  TeamView teamView = null;

  boolean national = false;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards activity results so a Facebook login started from the share item can complete.
    FacebookManager.getInstance(this).authorizeCallback(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // national team or club
    national = getIntent().getBooleanExtra("national", false);

    setContentView(teamView = new TeamView(this, national));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Menu order: team item, then refresh and share, then the base items.
    getMenuInflater().inflate(R.menu.menu_team, menu);

    teamMenuIcon = menu.findItem(R.id.action_team);
    ViewFactory.setFavoriteTeamIcon(teamMenuIcon, this, national);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Up, feedback and settings are handled first; only up returns true.
    if (super.onOptionsItemSelected(item))
      return true;

    // CHOOSE TEAM
    if (item.getItemId() == R.id.action_team) {
      teamView.showTeamsDialog();
      // SHARE
    } else if (item.getItemId() == R.id.action_share) {
      FacebookManager.getInstance(this).share(this, teamView.getFacebookPost());
      // REFRESH
    } else if (item.getItemId() == R.id.action_refresh) {
      teamView.reload();
    }

    return false;
  }

}
