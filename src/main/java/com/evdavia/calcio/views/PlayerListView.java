package com.evdavia.calcio.views;

import android.content.Context;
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

/**
 * List backed directly by the array passed in. That array must not be null, because getCount reads
 * its length.
 */
public class PlayerListView
extends ListView {
    CalcioPlayer[] players = null;

    public PlayerListView(Context context, AdapterView.OnItemClickListener onItemClickListener, CalcioPlayer[] players) {
        super(context);
        this.players = players;
        this.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        // -1 is opaque white, the same as the background, so the scrolling cache hint matches. The
        // -1 layout params mean MATCH_PARENT.
        this.setCacheColorHint(-1);
        this.setBackgroundColor(-1);
        this.setOnItemClickListener(onItemClickListener);
        this.setAdapter(new BaseAdapter(){

            @Override
            public int getCount() {
                return PlayerListView.this.players.length;
            }

            @Override
            public Object getItem(int n) {
                return PlayerListView.this.players[n];
            }

            @Override
            public long getItemId(int n) {
                return n;
            }

            @Override
            public View getView(int n, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = LayoutInflater.from(PlayerListView.this.getContext()).inflate(R.layout.listitem_player, null);
                }
                // If filling the name fails, for example on a null entry, the error is printed and
                // the row is still returned. The row may then keep text from its earlier use, but
                // one bad entry does not stop the list.
                try {
                    ((TextView)view.findViewById(R.id.label_name)).setText(PlayerListView.this.players[n].name);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return view;
            }
        });
    }

}
