/*
 * Shows a player's career as a table: one header per year, each followed by that year's team rows
 * with cards, goals and appearances. buildContentView creates a ScrollView wrapping a TableLayout
 * with a fixed id. setPlayer flattens the career into data, then rebuilds the table by calling
 * buildItemView once per entry. startLoading, reload and retry only show the loader, so a later
 * setPlayer is what hides it and fills the table.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.model.CalcioPlayerData;
import com.evdavia.calcio.utils.LocaleUtils;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.ArrayList;

public class PlayerCareerTabView
extends BaseLoadingView {
    static CalcioPlayer[] squad;
    /**
     * Flat display list: String headers and CalcioPlayerCareerTeam entries in career order. It is
     * null until setPlayer runs, and PlayerCareerAdapter reads it as well.
     */
    public ArrayList data = null;
    JSONHandler dataHandler;
    JSONLoader currentLoader = null;

    public PlayerCareerTabView(Context context) {
        super(context);
        this.setTag("PlayerCareerTabView");
    }

    @Override
    public View buildContentView(Context context, Object object) {
        ScrollView scrollView = new ScrollView(this.getContext());
        // The table is wrapped in the ScrollView because the table itself does not scroll.
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TableLayout tableLayout = new TableLayout(this.getContext());
        // fixed id so setPlayer can find the table again
        tableLayout.setId(111111);
        tableLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(tableLayout);
        return scrollView;
    }

    /**
     * Builds the view for entry n. A team entry reuses the passed-in view or inflates a row
     * layout. Any other entry is cast to a String header and always gets a newly inflated header
     * view, so a passed-in view is reused only for team rows.
     */
    View buildItemView(int n, View view) {
        Object object = this.data.get(n);
        if (object instanceof CalcioPlayerData.CalcioPlayerCareerTeam) {
            CalcioPlayerData.CalcioPlayerCareerTeam team = (CalcioPlayerData.CalcioPlayerCareerTeam)object;
            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
                view = layoutInflater.inflate(R.layout.player_career_row_view, null);
            }
            ImageView imageView = (ImageView)view.findViewById(R.id.team_icon);
            // The icon lookup receives the name passed through
            // LocaleUtils.itaToEngNationalTeamName, while the label below shows team.name
            // unchanged.
            int iconResource = ViewFactory.getTeamIcon(this.getContext(), LocaleUtils.itaToEngNationalTeamName(team.name), null);
            imageView.setImageResource(iconResource);
            TextView textView = (TextView)view.findViewById(R.id.listitem_label);
            textView.setText(team.name);
            textView = (TextView)view.findViewById(R.id.label_player_yellow);
            textView.setText(team.yellowCards);
            textView = (TextView)view.findViewById(R.id.label_player_red);
            textView.setText(team.redCards);
            textView = (TextView)view.findViewById(R.id.label_player_goal);
            textView.setText(team.goals);
            textView = (TextView)view.findViewById(R.id.label_player_played);
            textView.setText(team.played);
        } else {
            LayoutInflater headerInflater = LayoutInflater.from(this.getContext());
            view = headerInflater.inflate(R.layout.player_career_header, null);
            ((TextView)view.findViewById(R.id.listitem_label)).setText((String)object);
            // Headers are made non-focusable so focus navigation passes over them.
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }
        return view;
    }

    /**
     * Empties the entry list but leaves the table rows already added, and keeps data non-null if
     * it was set.
     */
    public void clearView() {
        if (this.data != null) {
            this.data.clear();
        }
    }

    /**
     * Only shows the loader. The rows arrive later through setPlayer, which hides it. forceReload
     * is not read.
     */
    void loadData(boolean forceReload) {
        this.showLoader();
    }

    @Override
    public void reload() {
        // Same as startLoading apart from the flag, which loadData does not read.
        this.loadData(true);
    }

    @Override
    public void retryButtonClicked() {
        this.reload();
    }

    public void setPlayer(CalcioPlayerData calcioPlayerData) {
        System.out.println("SETPLAYER");
        this.hideLoader();
        // A new list replaces the old one on every call, so entries never pile up across players.
        this.data = new ArrayList();
        Resources resources = this.getResources();
        // Finds the table through the fixed id set in buildContentView. Removing its children
        // first keeps the rows of a previous player out.
        TableLayout tableLayout = (TableLayout)this.findViewById(111111);
        tableLayout.removeAllViews();
        CalcioPlayerData.CalcioPlayerCareerYear[] careerYears = calcioPlayerData.career;
        // With no career years, nothing is added and the unavailable message is shown instead.
        if (careerYears.length > 0) {
            int n = 0;
            int yearIndex = 0;
            while (yearIndex < careerYears.length) {
                CalcioPlayerData.CalcioPlayerCareerYear calcioPlayerCareerYear = careerYears[yearIndex];
                // Example: two years with 2 and 1 teams give data = [header, team, team, header,
                // team], which becomes five table rows.
                this.data.add(resources.getString(R.string.player_career_year) + " " + calcioPlayerCareerYear.year);
                CalcioPlayerData.CalcioPlayerCareerTeam[] teams = calcioPlayerCareerYear.teams;
                int teamIndex = 0;
                while (teamIndex < teams.length) {
                    this.data.add(teams[teamIndex]);
                    teamIndex = teamIndex + 1;
                }
                yearIndex = yearIndex + 1;
            }
            // Rows are built in a second pass over data so headers and teams keep its order.
            // Passing null makes each row a newly inflated view.
            while (n < this.data.size()) {
                tableLayout.addView(this.buildItemView(n, null));
                n = n + 1;
            }
        } else {
            this.showInfo(R.string.player_career_unavailable);
        }
    }

    @Override
    public void startLoading() {
        this.loadData(false);
    }
}
