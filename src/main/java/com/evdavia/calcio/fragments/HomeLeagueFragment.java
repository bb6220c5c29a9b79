/*
 * Hosts a child fragment tagged "league_content" that shows one competition chosen from the
 * leagues array passed in the arguments. The user picks a league from a side list, when the layout
 * has multi_left_view, or from a dialog. setLeagueIndex then records the choice, updates the title
 * and menu, and hands the league to the child. showFragment swaps child screens while keeping one
 * back entry, and goBackToResults pops it. leagueIndex and showTeamIcon are saved and restored
 * across recreation.
 */
package com.evdavia.calcio.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.TeamResultsActivity;
import com.evdavia.calcio.fragments.inner.HomeLeagueInnerFragment;
import com.evdavia.calcio.fragments.inner.HomeLeagueResultsFragment;
import com.evdavia.calcio.model.CalcioCompetition;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.views.LeagueListView;

import java.util.Arrays;

public class HomeLeagueFragment extends HomeFragment {

	/**
	 * Held so a click inside the dialog's list can close it; set only by showLeagueDialog.
	 */
	AlertDialog leagueDialog = null;
	public CalcioCompetition[] leagues = null; //the supported leagues
	/**
	 * -1 means no league chosen yet; getTitle returns an empty string in that case.
	 */
	int leagueIndex = -1;
	boolean showTeamIcon = true;
	
	private void leagueChanged(CalcioCompetition league) {
		HomeLeagueInnerFragment fragment = getContentFragment();
		
		if(fragment != null) {
			fragment.setLeague(league);
		}
	}
	
	/**
	 * These arguments are read back in onCreate; leagues must not be null, because onCreateView
	 * and onPrepareOptionsMenu read its length.
	 */
	public static HomeFragment newInstance(CalcioCompetition[] leagues, boolean showTeamIcon, int indexSelected) {
		HomeLeagueFragment fragment = new HomeLeagueFragment();
		
		Bundle args = new Bundle();
		args.putParcelableArray("leagues", leagues);
		args.putBoolean("showTeamIcon", showTeamIcon);
		args.putInt("index", indexSelected);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	private void updateFavoriteTeamIcon() {
		getActivity().supportInvalidateOptionsMenu();
	}
	
	/**
	 * The row id is used directly as an index into leagues, so LeagueListView must report ids
	 * equal to array positions.
	 */
	ListView buildLeaguesView(final boolean isDialog) {
		
		return new LeagueListView(getActivity(), leagues, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setLeagueIndex((int) id, true);
				
				if(isDialog && leagueDialog != null) {
					leagueDialog.hide();
					leagueDialog.dismiss();
				}
			}
			
		});
		
	}
	
	/**
	 * Returns null before onCreateView or after the view is destroyed; onPrepareOptionsMenu relies
	 * on this to test for the left panel.
	 */
	View findViewById(int id) {
		if(getView() != null)
			return getView().findViewById(id);
		else
			return null;
	}

	/**
	 * Null until showFragment has committed a first child.
	 */
	public HomeLeagueInnerFragment getContentFragment() {
		return (HomeLeagueInnerFragment) getChildFragmentManager().findFragmentByTag("league_content");
	}
	
	HomeLeagueInnerFragment getDefaultFragment() {
		return new HomeLeagueResultsFragment();
	}
	
	@Override
	public String getTitle() {
		System.out.println("LEAGUE INDEX: " + leagueIndex);
		
		if(leagues != null && leagueIndex >= 0)
			return leagues[leagueIndex].toString();
		else
			return "";
	}
	
	/**
	 * Returns true only when a non-results screen was popped; callback is false because the
	 * restored child already holds its league, and only the index, title and menu need re-syncing.
	 */
	public boolean goBackToResults() {
		boolean back = false;
		HomeLeagueInnerFragment fragment = getContentFragment();
		
		if(!(fragment instanceof HomeLeagueResultsFragment)) {
			// Popping immediately lets the getContentFragment calls below see the restored
			// fragment rather than the one just removed.
			getChildFragmentManager().popBackStackImmediate();
			
			if(getContentFragment().getLeague() != null)
				setLeagueIndex(AppUtils.getInstance().getLeagueIndex(getActivity(), getContentFragment().getLeague().id), false);
			
			back = true;
		}
		
		return back;
	}
	
	public void hideAllMenuItems() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println("ONCREATE");
		
		// Saved state takes priority over the arguments, so the icon setting survives recreation.
		if(savedInstanceState != null && savedInstanceState.containsKey("showTeamIcon"))
			showTeamIcon = savedInstanceState.getBoolean("showTeamIcon");
		else
			showTeamIcon = getArguments().getBoolean("showTeamIcon");
		
		// getParcelableArray yields a Parcelable[], and casting it straight to CalcioCompetition[]
		// would throw ClassCastException, so the elements are copied into a correctly typed array.
		Parcelable[] parc = getArguments().getParcelableArray("leagues");
		if(parc != null)
			leagues = Arrays.copyOf(parc, parc.length, CalcioCompetition[].class);
		
		// A saved index of -1 is ignored; an index already held by the field is kept before the
		// argument is used as a fallback.
		if(savedInstanceState != null && savedInstanceState.containsKey("leagueIndex") && savedInstanceState.getInt("leagueIndex") >= 0)
			leagueIndex = savedInstanceState.getInt("leagueIndex");
		else if(leagueIndex < 0) {
			leagueIndex = getArguments().getInt("index");
		}
		
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("ONCREATEVIEW: " + this + ", " + getActivity() + ", " + savedInstanceState);
		ViewGroup base = (ViewGroup) inflater.inflate(R.layout.home_base_view, container, false);

		HomeLeagueInnerFragment currentFragment = (HomeLeagueInnerFragment) getChildFragmentManager().findFragmentByTag("league_content");
		
		// A child restored by the child FragmentManager after recreation is found by its tag and
		// kept; only the first creation installs the default screen.
		if(currentFragment == null) {
			// load the first fragment in the view (by default Results)
			showFragment(getDefaultFragment());
			setLeagueIndex(leagueIndex, true); //call the new fragment
		}
		
		// With a single league there is nothing to choose, so the side list is hidden.
		boolean hasMultiView = leagues.length != 1;

		ViewGroup leftView = (ViewGroup) base.findViewById(R.id.multi_left_view);
		if(leftView != null) {
			if(!hasMultiView) {
				leftView.setVisibility(View.GONE);
			} else {
				leftView.addView(buildLeaguesView(false));
				
				TextView leftTitle = (TextView) base.findViewById(R.id.multi_left_title);
				leftTitle.setText(R.string.league_left_title);
			}
		}
		
		return base;
	}
	
	@Override
	public void onDestroyView() {
		System.out.println("VIEW DESTROYED: " + this);
		
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		HomeLeagueInnerFragment fragment = getContentFragment();
		
		// Returns true when the parent class handles the item; otherwise each action is matched
		// here, and unknown ids return false.
		if(!super.onOptionsItemSelected(item)) {
			if(item.getItemId() == R.id.action_refresh) {
				fragment.reload();
			} else if(item.getItemId() == R.id.action_share) {
				fragment.share();
			} else if(item.getItemId() == R.id.action_league) {
				showLeagueDialog();
			} else if(item.getItemId() == R.id.action_team) {
				boolean isNational = (leagues != null && leagues[leagueIndex].isNational);
				Intent intent = new Intent(getActivity(), TeamResultsActivity.class);
				intent.putExtra("national", isNational);
				startActivity(intent);
			} else
				handled = false;
		}

		return handled;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		boolean hasSingleLeague = leagues.length == 1;
		HomeLeagueInnerFragment fragment = getContentFragment();
		
		// Sharing is offered only while the results screen is the child.
		if(menu != null && menu.findItem(R.id.action_share) != null && fragment != null)
			menu.findItem(R.id.action_share).setVisible(fragment instanceof HomeLeagueResultsFragment);
		
		// The league menu item is hidden when the side list is on screen or there is one league;
		// it is shown only in the remaining case.
		if(findViewById(R.id.multi_left_view) != null)
			menu.findItem(R.id.action_league).setVisible(false);
		else if(hasSingleLeague)
			menu.findItem(R.id.action_league).setVisible(false);
		else
			menu.findItem(R.id.action_league).setVisible(true);


		MenuItem favoriteTeamIcon = menu.findItem(R.id.action_team);
		// The leagueIndex >= 0 check keeps leagues from being indexed with -1 before a league is
		// chosen.
		ViewFactory.setFavoriteTeamIcon(favoriteTeamIcon, getActivity(), leagueIndex >= 0 && leagues[leagueIndex].isNational);
		favoriteTeamIcon.setVisible(AppUtils.getInstance().hasTeamSection() && showTeamIcon);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Invalidating the menu makes onPrepareOptionsMenu run again, so the favorite-team icon
		// reflects changes made while the screen was away.
		updateFavoriteTeamIcon();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		System.out.println("SAVING STATE: " + leagueIndex);
		
		outState.putInt("leagueIndex", leagueIndex);
		outState.putBoolean("showTeamIcon", showTeamIcon);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		System.out.println("VIEW STATE RESTORED");
		
		super.onViewStateRestored(savedInstanceState);
	}
	
	void setLeagueIndex(int index, boolean callback) {
		// With callback false only the index, preference, title and menu change, and the child is
		// left alone.
		this.leagueIndex = index;
		
		// index must be within leagues. The chosen competition id is persisted as the last
		// competition, unless it is a past season, which the league list does not hold.
		String compId = leagues[index].id;
		
		if(!leagues[index].isArchive)
			PreferenceUtils.getInstance(getActivity()).setLastCompetition(compId);

		getActivity().setTitle(leagues[index].toString());
		getActivity().supportInvalidateOptionsMenu();
		
		if(callback)
			leagueChanged(leagues[index]);
	}
	
	public void showFragment(HomeLeagueInnerFragment newFragment) {
		FragmentManager manager = getChildFragmentManager();
		
		// Keeps at most one back entry. Starting at results, showing B adds one entry; showing C
		// then pops back to results before replacing it, so back from C returns to results.
		if(manager.getBackStackEntryCount() == 1) {
			manager.popBackStackImmediate();
		}

		HomeLeagueInnerFragment oldFragment = getContentFragment();

		FragmentTransaction transaction = manager.beginTransaction();
		
		if(oldFragment != null)
			transaction.addToBackStack("leaguehome");
		
		transaction.replace(R.id.home_view_content, newFragment, "league_content").commit();
		// Runs the commit now so the new child is attached before setLeague is called on it.
		manager.executePendingTransactions(); //be sure that all transactions are executed...
		
		if(leagueIndex >= 0) //...then set the league on the new fragment
			newFragment.setLeague(leagues[leagueIndex]);
	}
	
	void showLeagueDialog() {
		// A new dialog is built on each call and replaces the reference used to dismiss it.
		leagueDialog = ViewFactory.buildAlertDialog(getActivity(), R.string.league_dialog_title, buildLeaguesView(true));
		leagueDialog.show();
	}
}
