/*
 * Shows a player's profile and statistics as a non-selectable list of label and value rows grouped
 * under headers. Each data entry is a String array: one element means a header, two mean a label
 * and a value. buildContentView inflates the list and attaches an anonymous adapter that reads
 * data on every call. setPlayer rebuilds data from CalcioPlayerData and asks the adapter to
 * redraw, while the loading methods only show the loader. As an Observer, any notification
 * triggers reload, which shows the loader again until the next setPlayer.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.model.CalcioPlayerData;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class PlayerStatsTabView
extends BaseLoadingView
implements IFacebookShareable,
Observer {
    /**
     * Null until setPlayer runs. A one-element array is a header and a two-element array is a
     * label and value row.
     */
    public ArrayList<String[]> data = null;

    public PlayerStatsTabView(Context context) {
        super(context);
        this.setTag("PlayerStatsTabView");
    }

    @Override
    public View buildContentView(Context context, Object object) {
        ListView listView = (ListView)LayoutInflater.from(context).inflate(R.layout.listview_height_weight1, null);
        listView.setAdapter(new BaseAdapter(){

            @Override
            public int getCount() {
                if (data == null) {
                    return 0;
                }
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int position) {
                // The type follows the array length: 2 gives a stat row (1), anything else a
                // header (0). This matches the 2 returned by getViewTypeCount.
                if (data.get(position).length == 2) {
                    return 1;
                }
                return 0;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                String[] row = data.get(position);
                if (row.length == 2) {
                    // Stat rows reuse a recycled view of their own type, while headers below
                    // always get a newly inflated view.
                    if (view == null) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_player_stat, null);
                    }
                    ((TextView)view.findViewById(R.id.listitem_label)).setText(row[0]);
                    ((TextView)view.findViewById(R.id.listitem_value)).setText(row[1]);
                    // The alternating background is keyed on the absolute position, so header
                    // rows count toward the alternation.
                    ViewFactory.setViewAlternateBg(view, position);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_header, null);
                    ((TextView)view.findViewById(R.id.listitem_header)).setText(row[0]);
                    // Headers are non-focusable so focus navigation skips them.
                    view.setFocusable(false);
                    view.setFocusableInTouchMode(false);
                }
                return view;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }
            @Override
            public boolean isEnabled(int position) {
                // Every row is display-only, so none can be selected or clicked.
                return false;
            }
        });
        // The cache hint matches the white background set next.
        listView.setCacheColorHint(Color.WHITE);
        listView.setBackgroundColor(Color.WHITE);
        return listView;
    }

    public void clearView() {
        if (this.data != null) {
            this.data.clear();
        }
    }

    @Override
    public FacebookPost getFacebookPost() {
        // No post is offered, and hasShareablePost returns false to match, so PlayerMultiView's
        // sharing has nothing to share.
        return null;
    }

    @Override
    public boolean hasShareablePost() {
        return false;
    }

    /**
     * Only shows the loader. setPlayer later hides it and fills the list. forceReload is not read.
     */
    void loadData(boolean forceReload) {
        this.showLoader();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void reload() {
        this.loadData(true);
    }

    @Override
    public void retryButtonClicked() {
        // On a plain tab, retry just shows the loader again; inside PlayerMultiView it is
        // overridden to message the owner's handler.
        this.loadData(true);
    }

    public void setPlayer(CalcioPlayerData calcioPlayerData) {
        this.hideLoader();
        // A new list on every call. Example: one header, seven profile rows, one header and nine
        // stat rows make 18 entries.
        this.data = new ArrayList<String[]>();
        Resources resources = this.getResources();
        CalcioPlayer calcioPlayer = calcioPlayerData.info;
        this.data.add(new String[]{resources.getString(R.string.player_stat_group_info)});
        this.data.add(new String[]{resources.getString(R.string.player_stat_name), calcioPlayer.name});
        this.data.add(new String[]{resources.getString(R.string.player_stat_team), calcioPlayer.team});
        this.data.add(new String[]{resources.getString(R.string.player_stat_number), calcioPlayer.number});
        this.data.add(new String[]{resources.getString(R.string.player_stat_birthdate), calcioPlayer.birthDate});
        this.data.add(new String[]{resources.getString(R.string.player_stat_country), calcioPlayer.country});
        // Units are appended as literal text, so a weight of 75 shows as 75Kg.
        this.data.add(new String[]{resources.getString(R.string.player_stat_weight), calcioPlayer.weight + "Kg"});
        this.data.add(new String[]{resources.getString(R.string.player_stat_height), calcioPlayer.height + "cm"});
        this.data.add(new String[]{resources.getString(R.string.player_stat_group_stats)});
        // stat keys, each with a matching "player_stat_<key>" string resource
        String[] statKeys = new String[]{"pla", "min", "got", "gop", "own", "son", "sof", "yel", "red"};
        // Stat labels are looked up by name at run time in the package given by
        // getResourcesAssembly. getIdentifier returns 0 for a name it cannot find, and getString
        // then throws Resources.NotFoundException.
        String resourcesAssembly = AppUtils.getInstance().getResourcesAssembly();
        for (int i = 0; i < statKeys.length; ++i) {
            String value = calcioPlayerData.stats.get(statKeys[i]);
            String[] statRow = new String[2];
            statRow[0] = resources.getString(resources.getIdentifier("player_stat_" + statKeys[i], "string", resourcesAssembly));
            // A key missing from the stats map is shown as 0; for example, no "own" entry displays
            // 0.
            if (value == null) {
                value = "0";
            }
            statRow[1] = value;
            this.data.add(statRow);
        }
        ((BaseAdapter)((ListView)this.getContentView()).getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void startLoading() {
        this.loadData(false);
    }

    @Override
    public void update(Observable observable, Object object) {
        // Any observed change sends the tab back to the loader through reload.
        this.reload();
    }

}
