/*
 * A category-tabbed team picker in which a single shared list is refilled from the selected
 * category's string-array resource on each tab change, then scrolled to the top. The national flag
 * decides whether national or club resources are read.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evdavia.calcio.R;
import com.evdavia.calcio.utils.AppUtils;

public class TeamsDialogView extends MultiView {
	
	int[] listNames = null;
	boolean national = false;

	public TeamsDialogView(Context context, AdapterView.OnItemClickListener listener, int[] names, boolean nt) {
		// The names array sets both the number of tabs and their labels.
		super(context, true, false, R.id.multiViewTeamsDialog, names.length, names);
		
		listNames = names;
		national = nt;
		// Runs after the fields are set because getTeams needs the national flag; the caller's
		// listener is then attached to view 0, the only list.
		tabClicked(getCurrentIndex());
		
		((TeamListView) getViewAt(0)).setOnItemClickListener(listener);
		
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected int[] getTabNames() {
		return null;
	}

	@Override
	protected int getViewCount() {
		return listNames.length;
	}
	
	String[] getTeams(int index) {
		// The index picks the category resource, so tab 2, for example, loads the array from
		// getTeamsResourceId(2) in club mode.
		return getResources().getStringArray(national ? AppUtils.getInstance().getNationalTeamsResourceId(index) : AppUtils.getInstance().getTeamsResourceId(index));
	}
	
	@Override
	protected View buildViewforIndex(int index) {
		return new TeamListView(getContext(), null, getTeams(index), national);
	}
	
	@Override
	public void tabClicked(int tabIndex) {
		super.tabClicked(tabIndex);
		
		// LOAD TEAMS LIST
		String[] teams = getTeams(tabIndex);
		System.out.println("SET LIST: " + teams.length);
		
		((TeamListView) getViewAt(0)).setTeams(teams);
		((TeamListView) getViewAt(0)).scrollTo(0, 0);
	}
	
	@Override
	protected boolean useSingleView() {
		// Tells the base class to keep one content view for all tabs, which is why tabClicked
		// refills view 0 instead of switching views.
		return true;
	}
	

}
