/*
 * Twitter tab for a player. It passes two message resources to the base tab, and setPlayer points
 * it at the player's id and name under the "player" entity type.
 */
package com.evdavia.calcio.views;

import android.content.Context;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.model.CalcioPlayerData;

public class PlayerTwitterTabView
extends BaseTwitterTabView {
    public PlayerTwitterTabView(Context context) {
        super(context, R.string.player_twitter_unknown, R.string.player_twitter_empty);
    }

    public void setPlayer(CalcioPlayer calcioPlayer, CalcioPlayerData calcioPlayerData) {
        // Only the CalcioPlayer is read here; the detailed data argument is not used.
        this.setTwitterEntity("player", calcioPlayer.id, calcioPlayer.name);
    }
}
