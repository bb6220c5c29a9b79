package com.evdavia.calcio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.evdavia.calcio.fragments.HomeLeagueFragment;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.utils.FacebookManager;

import java.util.Arrays;

// PAST SEASONS: the league page on the seasons of one league
public class SoccerArchiveActivity extends BaseMenuActivity {

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards activity results so a Facebook login started from the share item can complete.
    FacebookManager.getInstance(this).authorizeCallback(requestCode, resultCode, data);
  }

  /**
   * Extras: "leagues", the seasons, and "index", the one to show first. The page has no team
   * item.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On recreation the fragment manager restores the page itself.
    if (savedInstanceState == null) {
      Parcelable[] p = getIntent().getParcelableArrayExtra("leagues");
      CalcioCompetition[] leagues = Arrays.copyOf(p, p.length,
       CalcioCompetition[].class);

      getSupportFragmentManager().beginTransaction().add(
       R.id.base_toolbar_page_content, HomeLeagueFragment.newInstance(leagues,
        false, getIntent().getIntExtra("index", 0))).commit();
    }
  }

}
