/*
 * Abstract tab container that puts a row of MultiViewTab headers over a stack of content views,
 * one per tab, with only the current one visible. The constructor builds every tab and asks the
 * subclass for each view, or only the first one when useSingleView is true. tabClicked, called
 * back by the tabs, swaps visibility and the active highlight. Views are found by child position,
 * through getViewIndex adding viewsBaseIndex to the tab index. onMeasure resizes the tab strip
 * whenever the width changes, and the current index is saved and restored with the view state.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.views.states.MultiViewSavedState;

public abstract class MultiView extends LinearLayout implements
		IMultiViewTabHandler {

	protected View currentView = null;
	/**
	 * Width from the last measure; it stays zero until the first measure, and setTabWidths does
	 * nothing for width zero.
	 */
	int lastLayoutWidth = 0;

	MultiViewTab[] tabs = null;
	/**
	 * Child position of the first tab's view inside getMainView(); with the default mapping, tab 2
	 * is child 5.
	 */
	int viewsBaseIndex = 3;
	int currentIndex = 0;
	/**
	 * Stored from isHighTabs, which picks a strip height of 48 or 40 dip.
	 */
	boolean high = false;

	protected boolean iconTabs = false;

	/**
	 * Custom multiview container for tabs and content
	 * 
	 * @param context
	 * @param multiviewId
	 */
	public MultiView(Context context, int multiviewId) {
		this(context, false, false, multiviewId);
	}

	/**
	 * Custom multiview container for tabs and content
	 * 
	 * @param context
	 * @param isHighTabs
	 * @param useIconTab
	 *            if true, use a tab with an icon instead of text
	 * @param multiviewId
	 */
	public MultiView(Context context, boolean isHighTabs, boolean useIconTab, int multiviewId) {
		this(context, isHighTabs, useIconTab, multiviewId, false);
	}

	/**
	 * The boolean argument is not read; tabCount -1 makes the main constructor fall back to
	 * getViewCount().
	 */
	public MultiView(Context context, boolean isHighTabs, boolean useIconTab, int multiviewId, boolean unusedFlag) {
		this(context, isHighTabs, useIconTab, multiviewId, -1);
	}

	public MultiView(Context context, boolean isHighTabs, boolean useIconTab, int multiviewId, int tabCount) {
		this(context, isHighTabs, useIconTab, multiviewId, tabCount, null);
	}
	
	/**
	 * Custom multiview container for tabs and content
	 * 
	 * @param context
	 * @param isHighTabs
	 * @param useIconTab
	 *            if true, use a tab with an icon instead of text
	 * @param multiviewId
	 * @param tabCount
	 *            if not positive, getViewCount() is used
	 * @param tabsTextIds
	 *            if null, getTabNames() is used
	 */
	public MultiView(Context context, boolean isHighTabs, boolean useIconTab, int multiviewId, int tabCount, int[] tabsTextIds) {
		super(context);

		setId(multiviewId);

		high = isHighTabs;

		setOrientation(VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		LayoutInflater.from(context).inflate(R.layout.multi_view, this, true);

		// Converts dip to pixels for the tab strip; for example, 48 dip at density 1.5 gives 72
		// pixels.
		int height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, isHighTabs ? 48 : 40,
				getResources().getDisplayMetrics());

		findViewById(R.id.multi_tabs_scroller).setLayoutParams(
				new LayoutParams(LayoutParams.FILL_PARENT, height));

		if (tabCount <= 0) {
			tabCount = getViewCount();
		}

		int numTabs = tabCount;

		ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.multi_tabs_view);
		ViewGroup mainContainer = getMainView();

		currentIndex = getDefaultViewIndex();
		// A default index past the last tab falls back to tab 0.
		if (currentIndex >= numTabs) {
			currentIndex = 0;
		}

		// String labels from stringTabNames take precedence over the resource ids, and whichever
		// array is used needs at least numTabs entries.
		String[] labels = stringTabNames();
		
		if (tabsTextIds == null) {
			tabsTextIds = getTabNames();
		}
		
		tabs = new MultiViewTab[numTabs];

		// append each tab and its view
		for (int i = 0; i < numTabs; i++) {
			MultiViewTab tab = new MultiViewTab(getContext(), this, i, useIconTab);
			
			if (numTabs >= 4) {
				// resize text if there are more than 3 tabs
				((TextView)tab.findViewById(R.id.tab_label)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			}

			if (labels != null) {
				tab.setLabel(labels[i]);
			} else {
				tab.setLabel(tabsTextIds[i]);
			}

			tabsContainer.addView(tab);
			tabs[i] = tab;
			
			// With a single tab no highlight is ever set, so a lone tab keeps its plain
			// background.
			if (tabs.length > 1) {
				tab.setActive(i == currentIndex);
			}

			View viewDetails = null;

			// In single-view mode only index 0 gets a view, so currentView stays null unless
			// currentIndex is 0.
			if (useSingleView()) {
				if (i == 0) {
					viewDetails = buildViewforIndex(i);
					mainContainer.addView(viewDetails);

					viewDetails.setVisibility(VISIBLE);
				}
			} else {
				viewDetails = buildViewforIndex(i);
				mainContainer.addView(viewDetails);

				viewDetails.setVisibility(i == currentIndex ? VISIBLE : GONE);
			}

			if (i == currentIndex) {
				currentView = viewDetails;
			}
		}
	}

	public static void resetIndexes() {
	}

	protected int getDefaultViewIndex() {
		return 0;
	}

	protected ViewGroup getMainView() {
		return this;
	}

	protected boolean useSingleView() {
		return false;
	}

	protected String[] stringTabNames() {
		return null;
	}

	protected abstract View buildViewforIndex(int index);

	protected abstract int[] getTabNames();

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	protected abstract int getViewCount();

	// maps a tab index to the child index of its view in the main view
	// subclasses can re-define this
	protected int getViewIndex(int tabIndex) {
		return viewsBaseIndex + tabIndex;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public View getCurrentView() {
		return currentView;
	}

	public View getViewAt(int index) {
		// In single-view mode every index returns the one shared view.
		return getMainView().getChildAt(getViewIndex(useSingleView() ? 0 : index));
	}

	public void replaceViewForIndex(View newView, int index) {
		ViewGroup parent = getMainView();
		// In single-view mode every index maps to the one shared view, as in getViewAt.
		int parentIndex = getViewIndex(useSingleView() ? 0 : index);
		// The new view inherits the old view's visibility and goes in at the same position, so a
		// hidden tab stays hidden and getViewIndex still finds it.
		newView.setVisibility(parent.getChildAt(parentIndex).getVisibility());
		parent.removeViewAt(parentIndex);
		parent.addView(newView, parentIndex);
		
		if (currentIndex == index || useSingleView()) {
			currentView = newView;
		}
	}

	public void setTabVisible(int tabIndex, boolean state) {
		// Acts only for an existing index whose visibility really changes; hiding the current tab
		// switches to tab 0.
		if (tabIndex < tabs.length && (tabs[tabIndex].getVisibility() == VISIBLE) != state) {
			
			tabs[tabIndex].setVisibility(state ? VISIBLE : GONE);

			setTabWidths(tabs.length, lastLayoutWidth);
			
			if (currentIndex == tabIndex) {
				tabClicked(0);
			}
			
		}
	}

	/**
	 * Hides the whole strip when there are fewer tabs than minCount; the count includes hidden
	 * tabs.
	 */
	public void setMinimumVisibleTabs(int minCount) {
		((ViewGroup)findViewById(R.id.multi_tabs_scroller)).setVisibility(tabs.length >= minCount ? VISIBLE : GONE); 
	}
	
	// sets each tab width according to available width
	void setTabWidths(int tabCount, int width) {

		// Only visible tabs share the width, and with none visible the strip is left unchanged.
		int visibleTabs = 0;
		for (int i = 0; i < tabCount; i++) {
			if (tabs[i].getVisibility() == VISIBLE) {
				visibleTabs++;
			}
		}

		if (visibleTabs == 0) {
			return;
		}

		if (width == 0) {
			return;
		}
		
		TextPaint paint = new TextPaint();
		paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_tab));
		Rect r = new Rect();
		// Measures a sample label, so that with more than three tabs each tab stays at least this
		// wide and the strip scrolls instead of squeezing them.
		paint.getTextBounds("FormazioniM", 0, 11, r);
		
		int preferredWidth = width / Math.min(visibleTabs, 3);
		// Example with width 480 and a 150-pixel sample: four visible tabs give max(120, min(160,
		// 150)) = 150 and a 600-pixel strip; two tabs give max(240, min(240, 150)) = 240 and
		// exactly 480.
		int tabWidthSize = Math.max(width / visibleTabs, Math.min(preferredWidth, r.width()));

		int totalTabsSize = tabWidthSize * visibleTabs;

		// The strip is never narrower than the available width, so the tabs always fill it.
		if (totalTabsSize < width) {
			totalTabsSize = width;
		}

		View multiPanel = findViewById(R.id.multi_tabs_view);
		multiPanel.setLayoutParams(new LayoutParams(totalTabsSize,
				LayoutParams.FILL_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// Recomputes only when the width changes between measures.
		if (width != lastLayoutWidth) {
			lastLayoutWidth = width;
			setTabWidths(getViewCount(), width);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void hideBorderTop() {
		findViewById(R.id.tabs_border_top).setVisibility(GONE);
	}

	public void tabClicked(int tabIndex) {

		// Clicking the current tab does nothing.
		if (tabIndex == currentIndex) {
			return;
		}

		if (tabs.length > 1) {
			tabs[currentIndex].setActive(false);
		}
		currentIndex = tabIndex;

		// In single-view mode the one view stays shown, and only the index and the tab highlight
		// change.
		if (!useSingleView()) {
			currentView.setVisibility(GONE);
			currentView = getMainView().getChildAt(getViewIndex(currentIndex));
			currentView.setVisibility(VISIBLE);
		}

		if (tabs.length > 1) {
			tabs[currentIndex].setActive(true);
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof MultiViewSavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		MultiViewSavedState ss = (MultiViewSavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		// Restores the saved tab through tabClicked, so visibility and highlight follow the normal
		// click path.
		if (currentIndex != ss.index) {
			tabClicked(ss.index);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// Saves only the current tab index on top of the parent's state.
		MultiViewSavedState state = new MultiViewSavedState(superState);
		state.index = this.currentIndex;
		return state;
	}

}
