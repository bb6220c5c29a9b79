/*
 * Base for fragments scoped to one league. It holds the current league, saves and restores it
 * under "league", and setLeague stores the new league before calling leagueChanged so that
 * subclasses refresh against it.
 */
package com.evdavia.calcio.fragments.inner;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavia.calcio.model.CalcioCompetition;

public abstract class HomeLeagueInnerFragment extends Fragment
{
	CalcioCompetition league = null;

	public CalcioCompetition getLeague()
	{
		return league;
	}

	protected abstract void leagueChanged();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restored in onCreate, before the view exists, so onCreateView and onViewCreated in
		// subclasses already see the league.
		if (savedInstanceState != null && savedInstanceState.containsKey("league"))
			league = savedInstanceState.getParcelable("league");
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putParcelable("league", league);
		super.onSaveInstanceState(outState);
	}

	public abstract void reload();

	/**
	 * The field is assigned first because subclasses read league inside leagueChanged.
	 */
	public void setLeague(CalcioCompetition league)
	{
		this.league = league;
		leagueChanged();
	}

	public void share()
	{
	}
}
