/*
 * Presents the career tab's mixed entries to an Android list: year-header strings and team
 * entries. It reads the tab's data list on every call rather than holding a copy. Row views come
 * back from the tab's buildItemView, so the list and the tab's table share one row layout.
 */
package com.evdavia.calcio.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class PlayerCareerAdapter
extends BaseAdapter {
    final PlayerCareerTabView tabView;

    PlayerCareerAdapter(PlayerCareerTabView playerCareerTabView) {
        this.tabView = playerCareerTabView;
    }

    @Override
    public int getCount() {
        // A null list means setPlayer has not run yet, and it is reported as zero rows.
        if (this.tabView.data == null) {
            return 0;
        }
        return this.tabView.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tabView.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // String entries are year headers (type 0) and anything else is a team row (type 1). This
        // matches the 2 returned by getViewTypeCount, so recycled views go back only to rows of
        // the same kind.
        if (this.tabView.data.get(position) instanceof String) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return this.tabView.buildItemView(position, view);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are display-only, so no row can be selected or clicked.
        return false;
    }
}
