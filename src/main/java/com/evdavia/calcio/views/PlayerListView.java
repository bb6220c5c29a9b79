/*
 * A full-size white list of players that shows each player's name and passes item clicks to the
 * listener given at construction. Its anonymous adapter reads the players array directly on every
 * call, so row count and contents always follow that field.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioPlayer;

public class PlayerListView
extends ListView {
    /**
     * getCount reads its length, so it must be non-null whenever the list asks for rows.
     */
    CalcioPlayer[] players = null;

    public PlayerListView(Context context, AdapterView.OnItemClickListener onItemClickListener, CalcioPlayer[] players) {
        super(context);
        this.players = players;
        this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        // The scrolling cache hint is the white of the background.
        this.setCacheColorHint(Color.WHITE);
        this.setBackgroundColor(Color.WHITE);
        this.setOnItemClickListener(onItemClickListener);
        this.setAdapter(new BaseAdapter(){

            @Override
            public int getCount() {
                return PlayerListView.this.players.length;
            }

            @Override
            public Object getItem(int position) {
                return PlayerListView.this.players[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Only a missing view is inflated and recycled ones are reused. This works because
                // every row uses the same layout.
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_player, null);
                }
                // A failure while setting the name is only printed. The row view is still returned
                // so the list keeps drawing.
                try {
                    ((TextView)view.findViewById(R.id.label_name)).setText(PlayerListView.this.players[position].name);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return view;
            }
        });
    }

}
