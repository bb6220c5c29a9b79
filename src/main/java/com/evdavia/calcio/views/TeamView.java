/*
 * A full-screen team page that inflates its layout, adds a tab container for the chosen team, and
 * loads the club or national team list and the saved favorite for that mode. Every team choice
 * goes through setTeam, whether it comes from the list embedded in the tablet left pane or from
 * the picker dialog. setTeam saves the choice as the favorite, updates the activity title and menu
 * icon, passes the team to the tab container and decides which tabs are visible. When the view is
 * attached with no team chosen, the picker opens, and cancelling it before any choice closes the
 * activity. Sharing is delegated to the tab container.
 */
package com.evdavia.calcio.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.evdavia.calcio.R;
import com.evdavia.calcio.TeamResultsActivity;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.LocaleUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.ViewFactory;

import java.util.Arrays;

public class TeamView extends FrameLayout implements IFacebookShareable {
	
	/**
	 * Fixed id given to the tab container when the constructor adds it to the content area.
	 */
	static int MULTI_VIEW_ID = 2000001;
	
	/**
	 * Set by showTeamsDialog and left in place after dismissal, so the list click handler closes
	 * it whenever it is non-null.
	 */
	AlertDialog teamDialog = null;
	
	ViewGroup content = null;
	TeamMultiView multiView = null;
	
	/**
	 * The teams array is static and reset by each constructor; the current team belongs to this
	 * screen, so a club screen and a national screen don't see each other's choice.
	 */
	static String[] teams = null;
	String currentTeam = null;
	
	/**
	 * Chooses between national and club team resources, favorite preference keys and the tab set
	 * that setTeam shows.
	 */
	boolean nationalTeam = false;
	
	MenuItem teamMenuItem = null;
	/**
	 * Owning activity, whose title and team menu icon setTeam updates.
	 */
	TeamResultsActivity resultsActivity = null;

	public TeamView(TeamResultsActivity activity, boolean nationalTeam) {
		super(activity);
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LayoutInflater.from(activity).inflate(R.layout.team_view, this, true);
		
		resultsActivity = activity;
		
		content = (ViewGroup) findViewById(R.id.team_content);
		
		this.nationalTeam = nationalTeam;
		
		// LOAD MULTIVIEW
		multiView = new TeamMultiView(activity, nationalTeam, findViewById(R.id.multi_left_view) != null);
		// The flag passed above is true only when the inflated layout contains a left pane, the
		// same check that later decides whether the team list is embedded.
		multiView.setId(MULTI_VIEW_ID);
		content.addView(multiView);
		
		String favoriteTeam = null;
		if(nationalTeam) {
			// Index 0 selects the first team category; setTeam(int) reads this array, and the
			// in-league tab check tests against it.
			teams = getResources().getStringArray(AppUtils.getInstance().getNationalTeamsResourceId(0));
			favoriteTeam = PreferenceUtils.getInstance(getContext()).getFavoriteTeamEuro();
		} else {
			teams = getResources().getStringArray(AppUtils.getInstance().getTeamsResourceId(0));
			favoriteTeam = PreferenceUtils.getInstance(getContext()).getFavoriteTeam();
		}
		
		// With no saved favorite, currentTeam stays null and onAttachedToWindow opens the picker.
		if(favoriteTeam != null) {
			setTeam(favoriteTeam);
		}
		
		// ADD TEAM LIST IF TABLET
		ViewGroup tabletLeftView = (ViewGroup) findViewById(R.id.multi_left_view);
		// On layouts with a left pane the list stays on screen, so the picker dialog is used only
		// when no team is saved yet or when it is opened explicitly.
		if(tabletLeftView != null) tabletLeftView.addView(buildTeamListView(false));
	}
	
	
	/**
	 * Builds the category-tabbed team list with one click handler for both uses; asDialog changes
	 * only how the tab strip looks.
	 */
	private View buildTeamListView(boolean asDialog) {
		int[] pageNames = AppUtils.getInstance().getTeamCategoryIds(nationalTeam);
		
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				// List items are team name strings, so the selected item goes straight to setTeam.
				String team = (String) adapterView.getItemAtPosition(pos);
				setTeam(team);
				
				// IF ERA IN DIALOGO, LO CHIUDO
				if(teamDialog != null) {
					teamDialog.hide();
					teamDialog.dismiss();
				}
			}
		};
	
	
		// Both casts below depend on TeamsDialogView extending MultiView.
		View dialogView = new TeamsDialogView(getContext(), listener, pageNames, nationalTeam);
		
		// NASCONDE BORDI CONTENITORE MULTIVIEW
		if (asDialog)
			((MultiView) dialogView).setMinimumVisibleTabs(2);
		else
			((MultiView) dialogView).hideBorderTop();
		
		return dialogView;
	}
	
	@Override
	public FacebookPost getFacebookPost() {
		return multiView.getFacebookPost();
	}
	
	@Override
	public boolean hasShareablePost() {
		return multiView.hasShareablePost();
	}
	
	@Override
	protected void onAttachedToWindow() {
		// Only prompts while no team has been chosen on this screen.
		if(currentTeam == null) 
			showTeamsDialog();
	}
	
	public void reload() {
		// Only a tab that is a BaseLoadingView is reloaded; any other current tab makes this call
		// do nothing.
		if(multiView.getCurrentView() instanceof BaseLoadingView) {
			((BaseLoadingView) multiView.getCurrentView()).reload();
		}
	}
	
	void setTeam(int pos) {
		// pos must be a valid index into the first-category array, or the lookup throws.
		setTeam(teams[pos]);
	}
	
	/**
	 * currentTeam is assigned first because the preference write, the title, the tab container and
	 * the cancel listener all read it.
	 */
	void setTeam(String team) {
		currentTeam = team;
		
		// UPDATE PREFERITO
		if(nationalTeam) PreferenceUtils.getInstance(getContext()).setFavoriteTeamNational(currentTeam);
		else PreferenceUtils.getInstance(getContext()).setFavoriteTeam(currentTeam);
		
		// UPDATE TITLE AND ICON
		resultsActivity.setTitle(LocaleUtils.localizeTeamName(nationalTeam, currentTeam));
		// Refreshes the activity's team menu icon for the current mode.
		ViewFactory.setFavoriteTeamIcon(resultsActivity.teamMenuIcon, getContext(), nationalTeam);
				
		// The team is handed over before the tab visibility changes, and those changes apply to
		// the tabs for this team.
		multiView.setTeam(currentTeam);
		
		// SHOW-HIDE VIEWS BASED ON TEAM
		if(nationalTeam) {
			// SCONDE TAB UNICHE PER NONZIONALI
			multiView.setTabVisible(1, false);
			// In national mode tabs 1 to 4 are hidden, and tab 0's visibility is left as it was.
			multiView.setTabVisible(2, false);
			multiView.setTabVisible(3, false);
			multiView.setTabVisible(4, false);
			
		} else {
			
			// A team that is missing from the first-category array, such as one picked from
			// another dialog tab, shows tabs 1 and 2 and hides 3 and 4; a team found in the array
			// shows all four.
			if(!Arrays.asList(teams).contains(team)) {
				// TEAM DI ALTRE LEGHE
				multiView.setTabVisible(1, true);
				multiView.setTabVisible(2, true);
				multiView.setTabVisible(3, false);
				multiView.setTabVisible(4, false);
				
			} else {
				multiView.setTabVisible(1, true);
				multiView.setTabVisible(2, true);
				multiView.setTabVisible(3, true);
				multiView.setTabVisible(4, true);
			}
		}
	}
	
	
	public void showTeamsDialog() {
		// Each call builds a new dialog and list and replaces the stored dialog reference.
		teamDialog = ViewFactory.buildAlertDialog(getContext(), R.string.team_dialog_title, buildTeamListView(true));
		// Cancelling (back key or outside tap) with no team chosen finishes the activity, since
		// the page would have nothing to show; a list pick dismisses rather than cancels, so it
		// does not trigger this.
		teamDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// SE NON HA ANCORA SCELTO NULLA, TORNO INDIETRO
				if(currentTeam == null) {
					((Activity) getContext()).finish();
				}
			}
		});
		teamDialog.show();
	}
	
	
}
