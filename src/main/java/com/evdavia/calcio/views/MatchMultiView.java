/*
 * Hosts the six tabs of the match screen and keeps them in step with the current match and the
 * comments preference. Tab views are built by index. setMatch passes the match to every loading
 * tab and the Facebook id to the comments tab. pause and resume stop and restart comment updates,
 * and tab visibility follows the competition's flags and the user's comments setting.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.utils.PreferenceUtils;

public class MatchMultiView extends MultiView {
	
	public MatchView matchView;
	/**
	 * Starts true, so the constructor's check hides the comments tab only when the setting is off.
	 */
	boolean commentsActive;
	
	public MatchMultiView(Context context, boolean hasLeftView) {
		super(context, false, false, R.id.multiViewMatch);
		
		matchView = null;
		commentsActive = true;

		setTag("MatchMultiView");
		
		checkCommentsSettingChanged();
	}
	
	private void checkCommentsSettingChanged() 
	{
		boolean shouldShowComments = PreferenceUtils.getInstance(getContext()).showMatchComments();
		
		// The tab is shown or hidden only when the setting differs from the current state, so
		// repeated calls with an unchanged setting do nothing.
		if(shouldShowComments != commentsActive)
		{
			commentsActive = shouldShowComments;
			
			setTabVisible(TAB_COMMENTS, commentsActive);
		}
	}

	/**
	 * These indices must match the order of getTabNames and the cases in buildViewforIndex.
	 */
	static final int TAB_LINEUP = 0;
	static final int TAB_COMMENTS = 1;
	static final int TAB_VIDEOS = 2;
	static final int TAB_HISTORY = 3;
	static final int TAB_QUOTE = 4;
	static final int TAB_VOTES = 5;
	
	
	@Override
	protected View buildViewforIndex(int index) 
	{         
	    View view = null;

		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		switch(index)
		{
			case TAB_LINEUP:
				view = inflater.inflate(R.layout.match_lineups, null);
				break;
			
			case TAB_COMMENTS:
				view = new FacebookCommentsView(getContext(), null);
				break;
				
			case TAB_VIDEOS:
				view = new MatchVideosTabView(getContext());
				break;
				
			case TAB_HISTORY:
				view = new MatchHistoryTabView(getContext());
				break;
				
			case TAB_QUOTE:
				view = new MatchQuoteTabView(getContext());
				break;
				
			case TAB_VOTES:
				view = new MatchVotesTabView(getContext());
				break;
		}
		
	    return view;
	}

	@Override
	protected int[] getTabNames() {
		return new int[]{ R.string.match_tab_lineups, R.string.match_tab_comments, R.string.match_tab_videos, R.string.match_tab_history, R.string.match_tab_quote, R.string.match_tab_votes };
	}
	
	@Override
	protected int getViewCount() {
		return 6;
	}

	public void pause() {
		((FacebookCommentsView)getViewAt(TAB_COMMENTS)).stopCommentsUpdates();
	}
	
	public void reloadAllViews() {
		for(int i = 0; i < getViewCount(); i++)
			reloadView(getViewAt(i));
	}
	
	public void reloadCurrentView() {
		reloadView(currentView);
	}	
	
	/**
	 * Loading tabs reload themselves. The comments tab is cleared and its updates stopped, and
	 * comments are fetched again only while comments are active.
	 */
	public void reloadView(View view) {
		
		if(view instanceof BaseMatchTabLoadingView)
			((BaseMatchTabLoadingView)view).reload();
		else if(view instanceof FacebookCommentsView)
		{
			FacebookCommentsView commentsView = (FacebookCommentsView)view;
			commentsView.resetComments();
			commentsView.stopCommentsUpdates();
			
			if(commentsActive)
				commentsView.loadMatchComments();
		}
	}
	
	/**
	 * The comments tab takes the new match's Facebook id first; its updates restart only while
	 * comments are active after the setting check.
	 */
	public void resume(CalcioMatch updatedMatch) {
		FacebookCommentsView commentsView = (FacebookCommentsView)getViewAt(TAB_COMMENTS);
		
		if(commentsView != null && updatedMatch != null)
			commentsView.facebookId = updatedMatch.getFacebookId();
		
		checkCommentsSettingChanged();
		
		if(commentsActive && commentsView != null)
			commentsView.restartCommentsUpdates();
	}

	public void setMatch(CalcioMatch match) {
		
		for(int i = 0; i < getViewCount(); i++)
		{
			View view = getViewAt(i);
			
			if(view instanceof BaseMatchTabLoadingView)
				((BaseMatchTabLoadingView)view).setMatch(match);
			else if(view instanceof FacebookCommentsView)
				((FacebookCommentsView)view).facebookId = match != null ? match.getFacebookId() : null;
		}
		
		// Without a competition, the votes, quote and history tabs keep their previous visibility.
		if(match != null && match.competition != null)
		{
			setTabVisible(TAB_VOTES, match.competition.hasVoti);
			setTabVisible(TAB_QUOTE, match.competition.hasQuote);
			setTabVisible(TAB_HISTORY, match.competition.hasHistory);
		}
	}


}
