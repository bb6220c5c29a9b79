/*
 * Shows a league in three tabs: results as a pager, standings and scorers. The tab view builds
 * each tab through buildViewforIndex, which also keeps the three views in fields so that other
 * methods can reach them. A league change puts a new pager in tab 0 and passes the league to all
 * three views. Reload and share act on whichever tab is showing, through casts to the reload and
 * share interfaces. The tab index is saved under "multi_index".
 */
package com.evdavia.calcio.fragments.inner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.views.IReloadableView;
import com.evdavia.calcio.views.MultiView;
import com.evdavia.calcio.views.ResultsPagerView;
import com.evdavia.calcio.views.ResultsView;
import com.evdavia.calcio.views.ScorersView;
import com.evdavia.calcio.views.StandingsView;

public class HomeLeagueResultsFragment extends HomeLeagueInnerFragment
{
	HomeResultsView contentView = null;
	ResultsPagerView pagerView = null;
	StandingsView standingsView = null;
	ScorersView scorersView = null;

	int multiIndex = 0;
	Menu menu = null;

	/**
	 * Maps a tab index to its shareable view; index 0 gives the results view currently shown in
	 * the pager, and any index outside 0 to 2 gives null.
	 */
	private IFacebookShareable getViewForIndex(int index)
	{
		switch (index)
		{
		case 0:
			return getResultsView();
		case 1:
			return standingsView;
		case 2:
			return scorersView;
		}

		return null;
	}

	View findViewById(int id)
	{
		// Returns null while the fragment has no view.
		return getView() != null ? getView().findViewById(id) : null;
	}

	ResultsView getResultsView()
	{
		return pagerView.getCurrentResultsView();
	}

	@Override
	protected void leagueChanged()
	{
		System.out.println("LEAGUE CHANGED: " + pagerView + ", " + standingsView + ", " + getActivity());
		// Before onCreateView there are no tab views, and buildViewforIndex then passes the league
		// when it builds each tab.
		if (getActivity() != null && contentView != null)
		{
			pagerView = new ResultsPagerView(getActivity());
			// Tab 0 gets a new pager instance, while the standings and scorers views are reused
			// and only given the new league.
			contentView.replaceViewForIndex(pagerView, 0);

			pagerView.setLeague(league);
			standingsView.setLeague(league);
			scorersView.setLeague(league);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.menu_home_results, menu);
		this.menu = menu;
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (savedInstanceState != null && savedInstanceState.containsKey("multi_index"))
			multiIndex = savedInstanceState.getInt("multi_index");
		return contentView = new HomeResultsView(getActivity());
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Saves the live tab index rather than multiIndex, so a tab picked after start-up is the
		// one kept.
		if (contentView != null)
			outState.putInt("multi_index", contentView.getCurrentIndex());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void reload()
	{
		((IReloadableView)contentView.getCurrentView()).reload();
	}

	@Override
	public void share()
	{
		FacebookPost post = ((IFacebookShareable)contentView.getCurrentView()).getFacebookPost();
		// Shares only when the visible tab's view supplies a post.
		if (post != null)
			FacebookManager.getInstance(getActivity()).share(getActivity(), post);
	}

	class HomeResultsView extends MultiView
	{
		public HomeResultsView(Context context)
		{
			super(context, true, false, R.id.multiViewHome);
		}

		@Override
		protected int getViewCount()
		{
			// Fixed at three, matching the three tab names and the three cases in
			// buildViewforIndex.
			return 3;
		}

		@Override
		protected View buildViewforIndex(int index)
		{
			switch (index)
			{
			case 0:
				pagerView = new ResultsPagerView(getActivity());
				pagerView.setLeague(league);
				return pagerView;
			case 1:
				standingsView = new StandingsView(getActivity());
				standingsView.setLeague(league);
				return standingsView;
			case 2:
				scorersView = new ScorersView(getActivity());
				scorersView.setLeague(league);
				return scorersView;
			}

			return null;
		}

		@Override
		protected int[] getTabNames()
		{
			return new int[] { R.string.tab_home, R.string.tab_standings, R.string.tab_scorers };
		}

		@Override
		protected int getDefaultViewIndex()
		{
			return multiIndex;
		}
	}
}
