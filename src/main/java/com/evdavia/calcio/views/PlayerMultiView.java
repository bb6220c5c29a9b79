/*
 * Hosts a player's four tabs (stats, career, Twitter and votes), which MultiView builds by index,
 * and sends each call on to all of them. Each tab's retry sends empty message 0 to the handler
 * passed in, so the owner reloads the whole player rather than one tab. Tab references are found
 * through the tags each tab sets in its constructor, via findViews, which most methods call first.
 * setPlayerDetails hands one loaded player to every tab, and sharing is delegated to the stats
 * tab.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.model.CalcioPlayerData;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.IFacebookShareable;

public class PlayerMultiView
extends MultiView
implements IFacebookShareable {
    /**
     * Receives message 0 from any tab's retry button; the caller supplies it.
     */
    Handler reloadButtonHandler = null;
    PlayerCareerTabView careerView = null;
    PlayerStatsTabView statsView = null;
    PlayerTwitterTabView twitterView = null;
    PlayerVotesTabView votesView = null;

    public PlayerMultiView(Context context, Handler handler) {
        super(context, true, false, R.id.multiViewPlayer);
        this.reloadButtonHandler = handler;
        this.iconTabs = true;
        this.setTag("PlayerMultiView");
    }

    @Override
    protected View buildViewforIndex(int n) {
        BaseLoadingView view;
        // Indexes follow the getTabNames order: 0 stats, 1 career, 2 Twitter, 3 votes. Any other
        // index yields null.
        switch (n) {
            case 0: {
                // On every tab, retry sends empty message 0 to the owner's handler so the whole
                // player is reloaded.
                view = new PlayerStatsTabView(this.getContext()){

                    @Override
                    public void retryButtonClicked() {
                        reloadButtonHandler.sendEmptyMessage(0);
                    }
                };
                break;
            }
            case 1: {
                view = new PlayerCareerTabView(this.getContext()){

                    @Override
                    public void retryButtonClicked() {
                        reloadButtonHandler.sendEmptyMessage(0);
                    }
                };
                break;
            }
            case 2: {
                view = new PlayerTwitterTabView(this.getContext()){

                    @Override
                    public void retryButtonClicked() {
                        reloadButtonHandler.sendEmptyMessage(0);
                    }
                };
                break;
            }
            case 3: {
                view = new PlayerVotesTabView(this.getContext()){

                    @Override
                    public void retryButtonClicked() {
                        reloadButtonHandler.sendEmptyMessage(0);
                    }
                };
                break;
            }
            default: {
                view = null;
                break;
            }
        }
        return view;
    }

    /**
     * Clears the stats, career and Twitter tabs; the votes tab is not cleared here.
     */
    public void clearViews() {
        this.findViews();
        this.statsView.clearView();
        this.careerView.clearView();
        this.twitterView.clearView();
    }

    /**
     * The lookup runs only while statsView is null. Once the stats tab has been found, all four
     * references stay as they were resolved on that pass, including any that came back null.
     */
    void findViews() {
        if (this.statsView == null) {
            this.statsView = (PlayerStatsTabView)this.findViewWithTag("PlayerStatsTabView");
            this.careerView = (PlayerCareerTabView)this.findViewWithTag("PlayerCareerTabView");
            this.twitterView = (PlayerTwitterTabView)this.findViewWithTag("PlayerTwitterTabView");
            this.votesView = (PlayerVotesTabView)this.findViewWithTag("PlayerVotesTabView");
        }
    }

    @Override
    public FacebookPost getFacebookPost() {
        // Sharing comes from the stats tab alone, whose PlayerStatsTabView version returns null.
        return this.statsView.getFacebookPost();
    }

    @Override
    protected int[] getTabNames() {
        return new int[]{R.string.player_tab_stats, R.string.player_tab_career, R.string.player_tab_twitter, R.string.player_tab_votes};
    }

    @Override
    protected int getViewCount() {
        return 4;
    }

    @Override
    public boolean hasShareablePost() {
        return this.statsView.hasShareablePost();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resolves the tab references on attach so later calls find them set.
        this.findViews();
    }

    public void reload() {
        this.findViews();
        // For the stats and career tabs, startLoading only shows the loader until setPlayerDetails
        // arrives.
        this.statsView.startLoading();
        this.careerView.startLoading();
        this.twitterView.startLoading();
        this.votesView.startLoading();
    }

    public void setPlayerDetails(CalcioPlayer calcioPlayer, CalcioPlayerData calcioPlayerData) {
        this.findViews();
        // Stats and career take only the detailed data, while Twitter and votes also take the
        // CalcioPlayer.
        this.statsView.setPlayer(calcioPlayerData);
        this.careerView.setPlayer(calcioPlayerData);
        this.twitterView.setPlayer(calcioPlayer, calcioPlayerData);
        this.votesView.setPlayer(calcioPlayer, calcioPlayerData);
    }

    public void showError(int n) {
        // Unlike the other methods, this does not call findViews, so an earlier call must already
        // have set the references.
        this.statsView.showError(n);
        this.careerView.showError(n);
        this.twitterView.showError(n);
        this.votesView.showError(n);
    }

}
