/*
 * Shows TV programs grouped by date, with one tab per date and one shared list that switches its
 * rows when a tab is picked. Loading starts in onViewCreated and goes through the loading view's
 * startLoading, which shows the loader and sends a request that returns an array. Each array
 * element gives one date and its program list, stored in the parallel fields dates and programs.
 * Only after both are filled is the tab view built, and it reads those fields for its tab count,
 * tab labels and rows. The selected tab index is kept across recreation under "multi_index".
 */
package com.evdavia.calcio.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioTvProgram;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.JsonUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.MultiView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTvProgramsFragment extends HomeFragment
{
	/**
	 * programs.get(i) holds the programs for dates[i]; both are replaced together by each
	 * successful response and stay null until the first one arrives.
	 */
	ArrayList<ArrayList<CalcioTvProgram>> programs = null;
	Date[] dates = null;
	/**
	 * The request in flight, held on the fragment so that both onDestroyView and a new load can
	 * stop it.
	 */
	JSONLoader loader = null;
	HomeTvMatchesView programsView = null;

	/**
	 * Selected date tab: restored in onCreateView, updated by tabClicked, saved in
	 * onSaveInstanceState and read as the default tab.
	 */
	int multiViewIndex = 0;

	@Override
	public String getTitle()
	{
		return getResources().getString(R.string.drawer_item_tv_programs);
	}

	/**
	 * Goes through the loading view so the loader is shown before the request starts.
	 */
	void loadPrograms()
	{
		programsView.startLoading();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.base_refresh_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Restoring before the tab view exists lets getDefaultViewIndex reopen the same date.
		if (savedInstanceState != null && savedInstanceState.containsKey("multi_index"))
			multiViewIndex = savedInstanceState.getInt("multi_index");
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.home_base_view_full, container, false);
		((ViewGroup)view.findViewById(R.id.home_view_content)).addView(programsView = new HomeTvMatchesView(getActivity()));
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Refresh restarts the request, and the default menu handling still runs afterwards.
		if (item.getItemId() == R.id.action_refresh)
			programsView.reload();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putInt("multi_index", multiViewIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so programsView already exists when loading starts.
		loadPrograms();
	}

	@Override
	public void onDestroyView()
	{
		// The request would only reach a view that is gone; a new view loads again.
		if (loader != null)
			loader.stop();
		super.onDestroyView();
	}

	/**
	 * Turns each element into one program in the same order, and an empty array gives an empty
	 * list; any JSONException goes up to the response handler.
	 */
	ArrayList<CalcioTvProgram> parseTvPrograms(JSONArray array) throws JSONException
	{
		ArrayList<CalcioTvProgram> programs = new ArrayList<CalcioTvProgram>();
		for (int i = 0; i < array.length(); i++)
			programs.add(JsonUtils.parseTvProgram(array.getJSONObject(i)));
		return programs;
	}

	/**
	 * Wraps the content: it shows a loader, then replaces itself with the date tabs once a
	 * response has been parsed.
	 */
	class HomeTvMatchesView extends BaseLoadingView
	{
		public HomeTvMatchesView(Context context)
		{
			super(context);
		}

		@Override
		public View buildContentView(Context context, Object result)
		{
			return null;
		}

		void loadPrograms()
		{
			// Stopping the earlier request keeps two responses from overwriting dates and programs
			// one after the other.
			if (HomeTvProgramsFragment.this.loader != null)
				HomeTvProgramsFragment.this.loader.stop();

			HomeTvProgramsFragment.this.loader = new JSONLoader(URLFactory.getTvProgramsURL("programs"), new BaseLoadingHandler(this)
			{
				@Override
				public void handleJSONArray(JSONArray response) throws JSONException
				{
					hideLoader();

					// Example: a response with three date objects gives a dates array of length 3
					// and three program lists, so three tabs.
					dates = new Date[response.length()];
					programs = new ArrayList<ArrayList<CalcioTvProgram>>();

					for (int i = 0; i < response.length(); i++)
					{
						JSONObject object = response.getJSONObject(i);
						// A missing "date" or "programs" key throws a JSONException out of this
						// handler before the tab view is built.
						dates[i] = DateUtils.parse(object.getString("date"));
						programs.add(parseTvPrograms(object.getJSONArray("programs")));
					}

					// Built last because the tab view reads dates for its count and labels, and
					// its adapter reads programs.
					setContentView(new HomeTvMatchesMultiView(getContext()));
				}

				@Override
				public void handleJSONObject(JSONObject response)
				{
				}

			}, JSONLoader.MODE_ARRAY, true);
			HomeTvProgramsFragment.this.loader.start();
		}

		@Override
		public void reload()
		{
			// Both reload and retry go through startLoading so the loader is shown again before
			// the new request.
			startLoading();
		}

		@Override
		public void retryButtonClicked()
		{
			startLoading();
		}

		@Override
		public void startLoading()
		{
			showLoader();
			loadPrograms();
		}
	}

	/**
	 * Date tabs over a single list view; the rows come from the fragment's programs at the current
	 * index.
	 */
	class HomeTvMatchesMultiView extends MultiView
	{
		public HomeTvMatchesMultiView(Context context)
		{
			super(context, true, false, R.id.multiViewTvMatches);
		}

		@Override
		protected int getViewCount()
		{
			// dates is always set before this view is created, so the tab count equals the number
			// of dates in the response.
			return dates.length;
		}

		@Override
		protected View buildViewforIndex(int index)
		{
			ListView view = ViewFactory.buildBaseListView(getContext());
			view.setAdapter(new HomeTvMatchesAdapter());
			return view;
		}

		// One list is shared by all date tabs; tabClicked refreshes its content
		@Override
		protected boolean useSingleView()
		{
			return true;
		}

		@Override
		protected int[] getTabNames()
		{
			return null;
		}

		@Override
		protected String[] stringTabNames()
		{
			// One short date label per tab, in response order.
			String[] names = new String[dates.length];
			for (int i = 0; i < dates.length; i++)
				names[i] = DateUtils.formatShort(dates[i]);
			return names;
		}

		@Override
		protected int getDefaultViewIndex()
		{
			return multiViewIndex;
		}

		@Override
		public void tabClicked(int index)
		{
			// The index is recorded for saving, then the shared list's adapter is told to redraw
			// because its rows depend on getCurrentIndex.
			super.tabClicked(index);
			multiViewIndex = index;
			((BaseAdapter)((ListView)getViewAt(getCurrentIndex())).getAdapter()).notifyDataSetChanged();
		}

		/**
		 * One instance serves every tab by looking up the current index on each call instead of
		 * holding its own data.
		 */
		class HomeTvMatchesAdapter extends BaseAdapter
		{
			@Override
			public int getCount()
			{
				// A null programs field gives an empty list rather than an exception.
				return programs == null ? 0 : programs.get(getCurrentIndex()).size();
			}

			@Override
			public Object getItem(int position)
			{
				return programs.get(getCurrentIndex()).get(position);
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				CalcioTvProgram program = programs.get(getCurrentIndex()).get(position);
				// A recycled row is reused when the list provides one, and only its text and image
				// are reset.
				View view = convertView != null ? convertView : inflater.inflate(R.layout.listitem_program_with_thumb, null);

				((TextView)view.findViewById(R.id.label_time)).setText(program.programmaTime);
				((TextView)view.findViewById(R.id.label_name)).setText(program.programmaName);
				((TextView)view.findViewById(R.id.label_type)).setText(program.canaleName);
				((ImageView)view.findViewById(R.id.image_channel)).setImageDrawable(ViewFactory.getTvChannelDrawable(getActivity(), program.canaleId));

				return view;
			}
		}
	}
}
