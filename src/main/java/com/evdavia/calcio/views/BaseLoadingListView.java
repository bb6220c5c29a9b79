package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.utils.ViewFactory;

/**
 * Base view, formed by a vertical LinearLayout with a subtitle header and an inner loading list view
 */
public abstract class BaseLoadingListView extends LinearLayout {

	protected int emptyDataTextId = 0;
	private String title = null;
	
	JSONLoader loader = null;
	
	/**
	 * Inner loading view, holding the ListView as its content
	 */
	public BaseLoadingView loadingView = null;
	
	/**
	 * Instantiate view
	 * @param context	context
	 */
	public BaseLoadingListView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// The header layout is inflated before the loading view is added, so the subtitle sits
		// above the list.
		LayoutInflater.from(context).inflate(R.layout.base_loading_list_view, this);
		// Building the inner view calls buildAdapter() right away, before the concrete subclass's
		// field initializers and constructor body have run.
		loadingView = new BaseLoadingInnerView(context);
		addView(loadingView);
	}
	
	/**
	 * Return ListView contained in this view
	 */
	protected ListView getListView() {
		// The cast holds only while the content is the ListView from buildContentView; putting
		// another view type in its place breaks it.
		return (ListView)loadingView.getContentView();
	}
	
	/**
	 * Subclasses must return their list adapter
	 */
	abstract protected BaseAdapter buildAdapter();
	
	/**
	 * Subclasses must return their JSONLoader instance
	 */
	abstract protected JSONLoader buildLoader();
	
	private class BaseLoadingInnerView extends BaseLoadingView {
		
		public BaseLoadingInnerView(Context context) {
			super(context);
		}
		
		@Override
		public View buildContentView(Context context, Object data) {
			ListView view = ViewFactory.buildBaseListView(context);
			view.setAdapter(buildAdapter());
			return view;
		}

		@Override
		public void retryButtonClicked() {
			load();
		}

		@Override
		public void startLoading() {
			load();
		}
		
		@Override
		public void reload() {
			load();
		}
	}
	
	/**
	 * Return the inner {@link BaseLoadingView}
	 */
	public BaseLoadingView getLoadingView() {
		return loadingView;
	}
	
	/**
	 * Launch data loading, called internally on start-up, reload and retry-button click
	 */
	public void load() {
		// Any running loader is stopped before a fresh one is built, so only the newest request
		// stays live. A null loader leaves the spinner showing.
		loadingView.showLoader();
		
		if ( loader != null )
			loader.stop();
		
		loader = buildLoader();
		if ( loader != null )
			loader.start();
	}
	
	/**
	 * Notify that data adapter has been updated: each list row will be refreshed and,
	 * if there is no data, the empty data info message is shown
	 */
	public void refreshContentListView() {
		BaseAdapter adapter = ((BaseAdapter)getListView().getAdapter()); 
		adapter.notifyDataSetChanged();
		// A zero id means no empty-list message is shown.
		if ( adapter.getCount() == 0 && emptyDataTextId != 0 )
			loadingView.showInfo(emptyDataTextId);
	}
	
	/**
	 * Reset List adapter
	 */
	public void resetAdapter() {
		getListView().setAdapter(buildAdapter());
	}
	
	/**
	 * Sets header title
	 */
	protected void setTitle(int stringId) {
		// Zero maps to null, which hides the header.
		setTitle(stringId != 0 ? getResources().getString(stringId) : null);
	}
	
	/**
	 * Sets title
	 */
	protected void setTitle(String subtitle) {
		title = subtitle;
		TextView subtitleLabel = (TextView)findViewById(R.id.subtitle_label);
		subtitleLabel.setVisibility(title != null ? View.VISIBLE : View.GONE);
		findViewById(R.id.subtitle_border).setVisibility(title != null ? View.VISIBLE : View.GONE);
		if ( title != null )
			subtitleLabel.setText(title);
	}
}
