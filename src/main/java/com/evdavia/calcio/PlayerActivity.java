/*
 * Pages through the array of players passed in the intent, starting at a chosen index, inside a
 * PlayerView. The static startActivity packs the two extras that onCreate reads back. The menu
 * adds forward, back and refresh actions, and it shows share only when the view reports a post it
 * can share.
 */
package com.evdavia.calcio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.views.PlayerView;

public class PlayerActivity extends BaseMenuRefreshableActivity {

  /**
   * The extra keys "players" and "index" must match the keys that onCreate reads.
   */
  public static void startActivity(Context context, CalcioPlayer[] players,
   int index) {

    Intent intent = new Intent(context, PlayerActivity.class);

    intent.putExtra("players", players);
    intent.putExtra("index", index);

    context.startActivity(intent);
  }

  PlayerView playerView = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent i = getIntent();
    // The array extra arrives as a Parcelable[], so each element is cast into a CalcioPlayer[].
    Parcelable[] p = i.getParcelableArrayExtra("players");

    // all players
    CalcioPlayer[] players = new CalcioPlayer[p.length];
    for (int j = 0; j < players.length; ++j)
      players[j] = (CalcioPlayer) p[j];

    // Defaults to the first player when no index is given.
    int selectedIndex = i.getIntExtra("index", 0);

    // change view
    setContentView((playerView = new PlayerView(this, players, selectedIndex)));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_player, menu);
    super.onCreateOptionsMenu(menu);
    // Share only where the view has a post to share.
    menu.findItem(R.id.action_share).setVisible(playerView.hasShareablePost());
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (super.onOptionsItemSelected(item))
      return true;

    // GOTO NEXT PLAYER
    if (item.getItemId() == R.id.action_forward) {
      playerView.gotoPlayer(1);
      // GOTO PREVIOUS PLAYER
    } else if (item.getItemId() == R.id.action_back) {
      playerView.gotoPlayer(-1);
      // REFRESH
    } else if (item.getItemId() == R.id.action_refresh) {
      // Refresh reloads the current view, while forward and back each step one player.
      playerView.reload();
    }

    return false;
  }

}
