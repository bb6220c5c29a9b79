/*
 * Pages horizontally through results, with one ResultsView per matchday, or one synthetic page
 * when a league has a group filter. Each page gets view id 5000000 plus its position. resultsMap
 * stores each page's results under that id: it is filled from attached pages when state is saved,
 * reused when a page is instantiated, and cleared for a page when it is destroyed.
 * currentResultsView follows the selected page, and sharing and reload act on it. Saved state
 * bundles the parent state, current item, results map and matchdays, and restoring it passes them
 * back through setMatchdays.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioMatchDay;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.IFacebookShareable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ResultsPagerView extends ViewPager 
	implements IFacebookShareable, IReloadableView {

	/**
	 * Count reported by the adapter; only setLeague and setMatchdays change it, each followed by
	 * notifyDataSetChanged.
	 */
	int pageCount = 0;
	int currentPage = 0;
	ResultsView currentResultsView = null;
	
	//risultati delle pagine, indicizzati per id della view, salvati nello stato
	CalcioMatchDay[] matchdays = null;
	/**
	 * Integer page view ids mapped to that page's results array.
	 */
	HashMap resultsMap = null;
	CalcioCompetition league = null;
	
	public ResultsPagerView(Context context) {
		super(context);
		resultsMap = new HashMap();
		setId(200002);
		setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 
                ViewGroup.LayoutParams.FILL_PARENT));
		setAdapter(new ResultsPagerAdapter());
		setOnPageChangeListener(new OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			public void onPageSelected(int position) {
				// Found through the same id formula as instantiateItem; null if that page has not
				// been created yet.
				currentResultsView = (ResultsView) findViewById(5000000 + position);
			}
			
		});
	}
	
	public ResultsView getCurrentResultsView() {
		return currentResultsView;
	}
	
	public FacebookPost getFacebookPost() {
		return currentResultsView != null ? getCurrentResultsView().getFacebookPost() : null;
	}

	/*
	 * Scrolla fino alla pagina.
	 */
	public void gotoPage(int page) {
		// false jumps straight to the page without a scroll animation.
		currentPage = page;
		setCurrentItem(currentPage, false);
	}
	
	public boolean hasShareablePost() {
		return currentResultsView != null;
	}
	
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle b = (Bundle) state;
			super.onRestoreInstanceState(b.getParcelable("instanceState"));
			Parcelable[] pmatchdays = b.getParcelableArray("matchdays");
			CalcioMatchDay[] matchdays = null;
			if (pmatchdays != null) {
				matchdays = new CalcioMatchDay[pmatchdays.length];
				for (int i = 0; i < pmatchdays.length; i++) {
					// Copied one element at a time because the unparceled array is a Parcelable[]
					// and cannot be cast to CalcioMatchDay[] as a whole.
					matchdays[i] = (CalcioMatchDay) pmatchdays[i];
				}
			}
			int index = b.getInt("currentItem");
			resultsMap = (HashMap) b.getSerializable("results");
			// An absent map is replaced by an empty one so that later lookups and puts work.
			if (resultsMap == null) resultsMap = new HashMap();
			// setMatchdays ignores a null array, so state saved without matchdays leaves the pages
			// as they are.
			setMatchdays(matchdays, index);
		}
	}

	public Parcelable onSaveInstanceState() {
		//loop su tutte le view per copiare i risultati in memoria
		if (resultsMap != null) {
			Set keys = resultsMap.keySet();
			Iterator i = keys.iterator();
			
			while (i.hasNext()) {
				Integer key = (Integer) i.next();
				
				try {
					ResultsView v = (ResultsView) findViewById(key);
					
					if (v != null && v.results != null) {
						resultsMap.put(key, v.results);
					}					
				} catch (Exception e) { }
			}	
		}
		
		Bundle b = new Bundle();
		// These keys must match the ones read back in onRestoreInstanceState.
		b.putParcelable("instanceState", super.onSaveInstanceState());
		b.putInt("currentItem", getCurrentItem());
		b.putSerializable("results", resultsMap);
		b.putParcelableArray("matchdays", matchdays);
		return b;
	}
	
	public void reload() {
		//reload della view corrente
		if (getCurrentResultsView() != null) {
			getCurrentResultsView().reload();
		}
	}
	
	public void setLeague(CalcioCompetition league) {
		if (league != null) {
			this.league = league;
			
			this.pageCount = 1;
			
			//crea una partita di calendario fittizia
			//con date troppo ampie per non filtrare i match
			if (league.groupFilter != null) {
				matchdays = new CalcioMatchDay[1];
				
				CalcioMatchDay match;
				
				// "LIVE" gives a live page; any other filter gives a group page titled with the
				// localized group word, whose id joins league id and filter, for example league 7
				// with filter "A" gives "group_7_A".
				if (league.groupFilter.compareTo("LIVE") == 0) {
					match = new CalcioMatchDay("live_" + league.id, "LIVE", "2010-01-01", "2020-01-01");
				} else {
					String group = getResources().getString(R.string.group);
					match = new CalcioMatchDay("group_" + league.id + "_" + league.groupFilter, group + " " + league.groupFilter, "2010-01-01", "2020-01-01");
				}
				match.validDates = false;
				match.competition = league;
				
				matchdays[0] = match;
			}
			
			// Pages built for a previous league report POSITION_NONE in getItemPosition, so this
			// call rebuilds them.
			getAdapter().notifyDataSetChanged();
		}
	}
	
	public void setMatchdays(CalcioMatchDay[] matchdays, int currentItem) {
		if (matchdays != null) {
			this.matchdays = matchdays;
			this.currentPage = currentItem;
			
			// One page per matchday, with currentItem selected after the adapter is refreshed.
			this.pageCount = matchdays.length;
			
			getAdapter().notifyDataSetChanged();
			setCurrentItem(currentPage, false);
		}
	}
	
	class ResultsPagerAdapter extends PagerAdapter{

		/**
		 * Dropping the entry means a page that leaves the pager loses its cached results, and they
		 * are not saved with the state.
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			resultsMap.remove(((View) object).getId());
			container.removeView( (View) object);
		}

		public int getCount() {
			return pageCount;
		}

		/**
		 * Position 2 gets id 5000002. A stored array is copied into a CalcioMatch[] for the new
		 * view; without one, or after any exception, the view's own results are stored under its
		 * id.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			int vid = 5000000 + position;
			Integer key = vid;
			ResultsView view = new ResultsView(getContext(), ResultsPagerView.this, position, league, matchdays, vid);
			
			//caching dei risultati salvati per questa pagina
			try {
				if (resultsMap.containsKey(key)) {
					Parcelable[] existingResults = (Parcelable[]) resultsMap.get(key);
					
					if (existingResults != null) {
						CalcioMatch[] resultsArray = new CalcioMatch[existingResults.length];
						for (int i = 0; i < existingResults.length; i++) {
							resultsArray[i] = (CalcioMatch) existingResults[i];
						}
						view.results = resultsArray;
					} else {
						resultsMap.put(key, view.results);
					}
				} else {
					resultsMap.put(key, view.results);
				}	
			} catch (Exception e) {
				e.printStackTrace();
				resultsMap.put(key, view.results);
			}
			
			container.addView(view);
			// The view built for the selected position is tracked even before any page change
			// fires onPageSelected.
			if (position == getCurrentItem()) {
				currentResultsView = view;
			}
			return view;
		}

		public int getItemPosition(Object object) {
			// A page built for another league is rebuilt for the current one.
			return ((ResultsView) object).league == league ? POSITION_UNCHANGED : POSITION_NONE;
		}

		public boolean isViewFromObject(View view, Object object) {
			// Each page view is itself the adapter's key object.
			return view.equals(object);
		}
		
	}

}
