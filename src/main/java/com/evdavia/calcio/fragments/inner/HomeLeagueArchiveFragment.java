/*
 * Lists the past seasons of the current league and opens the archive screen for the season that is
 * tapped. A load runs when the view is created, when the league changes and on reload, and a
 * request is built only when a league is set. The response object is turned into one competition
 * per year and stored in archive, and the adapter is rebuilt from it. On a failure the loader is
 * replaced by an "archive unavailable" message.
 */
package com.evdavia.calcio.fragments.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.evdavia.calcio.R;
import com.evdavia.calcio.SoccerArchiveActivity;
import com.evdavia.calcio.adapters.CalcioCompetitionsAdapter;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.views.BaseLoadingListView;
import com.evdavia.calcio.views.BaseLoadingView.BaseLoadingHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeLeagueArchiveFragment extends HomeLeagueInnerFragment
{
	HomeArchiveView contentView = null;
	/**
	 * Filled by each successful response and null until then, in which case buildAdapter gives no
	 * adapter.
	 */
	CalcioCompetition[] archive = null;
	
	@Override
	protected void leagueChanged()
	{
		// Before onCreateView, contentView is null, and the first load then happens in
		// onViewCreated.
		if (contentView != null)
			contentView.load();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentView = new HomeArchiveView(getActivity());
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		contentView.load();
	}
	
	@Override
	public void reload()
	{
		if (contentView != null)
			contentView.load();		
	}

	class HomeArchiveView extends BaseLoadingListView
	{
		JSONLoader loader = null;

		public HomeArchiveView(Context context)
		{
			super(context);
			setTitle(R.string.drawer_item_leagues_archive);
			// Each tap sends the whole archive array and the tapped position, so the index refers
			// to the same list that is on screen.
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> list, View view, int position, long id)
				{
					Intent intent = new Intent(getActivity(), SoccerArchiveActivity.class);
					intent.putExtra("leagues", archive);
					intent.putExtra("index", position);
					System.out.println("ASDDSAASDDSA");
					startActivity(intent);
				}
			});
		}

		@Override
		protected BaseAdapter buildAdapter()
		{
			// Returns null until a response has filled archive.
			return archive == null ? null : new CalcioCompetitionsAdapter(archive);
		}

		@Override
		protected JSONLoader buildLoader()
		{
			// Returns null when no league is set, so no request is built.
			return league == null ? null : new JSONLoader(URLFactory.getCompetitionArchiveURL(league), new BaseLoadingHandler(loadingView)
			{
				@Override
				public void handleJSONArray(JSONArray response)
				{
				}

				@Override
				public void handleJSONObject(JSONObject response) throws JSONException
				{
					String domain = response.getString("domain");
					String name = response.getString("name");
					JSONArray years = response.getJSONArray("years");
					CalcioCompetition[] competitions = new CalcioCompetition[years.length()];
					for (int i = 0; i < years.length(); i++)
					{
						JSONObject object = years.getJSONObject(i);
						// A non-empty per-year "d" overrides the top-level domain. Example: with
						// "d" absent, optString gives "" and the entry keeps the top-level domain.
						String domainYear = object.optString("d", "");
						CalcioCompetition competition = new CalcioCompetition();
						// Every entry is marked as archive and shares the top-level name, while
						// season and id are required per year.
						competition.isArchive = true;
						competition.season = object.getString("season");
						competition.winnerTeam = object.optString("winner", "");
						competition.info = object.optString("info", "");
						competition.id = object.getString("id");
						competition.domain = domainYear != null && domainYear.length() > 0 ? domainYear : domain;
						competition.name = name;
						competitions[i] = competition;
					}
					// Assigned before resetAdapter so that buildAdapter sees the new array.
					archive = competitions;
					loadingView.hideLoader();
					resetAdapter();
				}

				@Override
				public void handleError(Exception e)
				{
					// Any load failure hides the loader and shows the unavailable message in place
					// of the list.
					loadingView.hideLoader();
					loadingView.showInfo(R.string.archive_unavailable);
				}
			}, JSONLoader.MODE_OBJECT, true);
		}
	}
}
