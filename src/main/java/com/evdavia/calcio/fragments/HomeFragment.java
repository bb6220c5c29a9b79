/*
 * Base for the home screens in the drawer: turns on the options menu for each subclass and checks
 * for a left panel.
 */
package com.evdavia.calcio.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavia.calcio.R;

public abstract class HomeFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
	}

	/**
	 * The title shown in the Drawer.
	 */
	public abstract String getTitle();
	
	/**
	 * Needs a created view, since getView() is dereferenced directly.
	 */
	protected boolean hasLeftView() {
		return (getView().findViewById(R.id.multi_left_view) != null);
	}
}
