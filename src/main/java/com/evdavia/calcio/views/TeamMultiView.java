/*
 * Tabbed container for a team's pages, built on MultiView. buildViewforIndex creates one tab per
 * index in the order of getTabNames: results, squad, Twitter, transfers, awards. findViews locates
 * the created tabs by their tags, and setTeam passes the team id to each tab it found; sharing is
 * delegated to the results tab.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.View;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.IFacebookShareable;

public class TeamMultiView extends MultiView implements IFacebookShareable{

		TeamResultsTabView resultsView = null;
		TeamSquadTabView squadView = null;
		TeamTransfersTabView transfersView = null;
		TeamAwardsTabView awardsView = null;
		TeamCommentsTabView commentsView = null;
		TeamTwitterTabView twitterView = null;
		
		public TeamMultiView(Context context, boolean isNationalTeam, boolean isLandscape) {
			super(context, true, false,
					R.id.multiViewTeam,
					isLandscape);
			// Assigned after super returns, once the field's false initializer has run.
			this.nationalTeam = isNationalTeam;
			this.setTag("TeamMultiView");
		}

		boolean nationalTeam = false;
		@Override
		protected View buildViewforIndex(int index) {
			BaseLoadingView result = null;
			switch(index) {
			// Indexes outside 0 to 4 return null.
			case 0:
				result = new TeamResultsTabView(getContext());
				break;
			case 1:
				result = new TeamSquadTabView(getContext());
				break;
			case 2:
				result = new TeamTwitterTabView(getContext());
				break;
			case 3:
				result = new TeamTransfersTabView(getContext());
				break;
			case 4:
				result = new TeamAwardsTabView(getContext());
				break;
			}
			return result;
		}
		
		void findViews() {
			// The lookup runs only while the results tab is unfound; once it is found, the fields
			// are kept even if other tabs appear later.
			if(resultsView==null) {
				// Each tag must match the one the tab sets on itself, as TeamAwardsTabView does.
				resultsView = (TeamResultsTabView) findViewWithTag("TeamResultsTabView");
				squadView = (TeamSquadTabView) findViewWithTag("TeamSquadTabView");
				transfersView = (TeamTransfersTabView) findViewWithTag("TeamTransfersTabView");
				awardsView = (TeamAwardsTabView) findViewWithTag("TeamAwardsTabView");
				commentsView = (TeamCommentsTabView) findViewWithTag("TeamCommentsTabView");
				twitterView = (TeamTwitterTabView) findViewWithTag("TeamTwitterTabView");
			}
		}
		
		@Override
		public FacebookPost getFacebookPost() {
			// Needs the results tab to have been found already.
			return resultsView.getFacebookPost();
		}
		
		@Override
		protected int[] getTabNames() {
			int[] result = { R.string.team_tab_results,
					R.string.team_tab_players,
					R.string.player_tab_twitter,
					R.string.team_tab_transfers,
					R.string.team_tab_awards};
			return result;
		}
		
		@Override
		protected int getViewCount() {
			// A small team section shows only the results tab.
			return AppUtils.getInstance().smallTeamSection() ? 1 : 5;
		}
		
		@Override
		public boolean hasShareablePost() {
			return resultsView.hasShareablePost();
		}
		
		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			findViews();
		}
		
		public void setTeam(String teamId) {
			
			findViews();
			
			// The results tab is required; the other tabs are set only when they were found.
			resultsView.setTeam(teamId);
			if(squadView!=null) {
				squadView.setTeam(teamId);
			}
			if(transfersView!=null) {
				transfersView.setTeam(teamId);
			}
			if(awardsView!=null) {
				awardsView.setTeam(teamId);
			}
			if(twitterView!=null) {
				twitterView.setTeam(teamId);
			}
			
		}

	}
