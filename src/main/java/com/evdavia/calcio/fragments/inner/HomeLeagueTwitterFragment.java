/*
 * Shows the current league's Twitter feed inside an inflated layout. The feed source is set when
 * the view is created if a league is known, and again on each league change; reload is passed to
 * the feed view.
 */
package com.evdavia.calcio.fragments.inner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calcio.R;
import com.evdavia.calcio.views.BaseTwitterTabView;

public class HomeLeagueTwitterFragment extends HomeLeagueInnerFragment
{
	HomeTwitterView contentView = null;

	@Override
	protected void leagueChanged()
	{
		// contentView is null before onCreateView; in that case the league is applied in
		// onViewCreated instead.
		if (contentView != null)
			contentView.setTwitterEntity("league", league.id, "Tutto il Calcio");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.home_league_twitter, container, false);
		contentView = new HomeTwitterView(getActivity());
		ViewGroup holderView = (ViewGroup)layout.findViewById(R.id.twitter_container_view);
		holderView.addView(contentView);
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The league may not be set yet, as it comes from setLeague or from the saved state.
		if (league != null)
			contentView.setTwitterEntity("league", league.id, "Tutto il Calcio");
	}

	@Override
	public void reload()
	{
		contentView.reload();
	}

	class HomeTwitterView extends BaseTwitterTabView
	{
		public HomeTwitterView(Context context)
		{
			// The same string resource is passed for both arguments of the base view.
			super(context, R.string.league_twitter_empty, R.string.league_twitter_empty);
		}
	}
}
