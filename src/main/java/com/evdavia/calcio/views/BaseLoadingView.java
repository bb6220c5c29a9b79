package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;

/**
 * Base view: it provides shared content, loading, error and info view management 
 */
public abstract class BaseLoadingView extends FrameLayout implements IReloadableView {

	/**
	 * Tag marking the content child. No other view inside may carry an equal tag, or
	 * getContentView could return that view instead.
	 */
	static int CONTENT_ID = 99999;
	
	public BaseLoadingView(Context context) {
		this(context, null);
	}
	
	/**
	 * Instantiate view with inner content
	 * @param context
	 */
	public BaseLoadingView(Context context, Object data) {
		super(context);
		
		setBackgroundColor(Color.WHITE);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// Overlays are inflated first; content goes in at index 0 so it draws beneath them.
		LayoutInflater.from(context).inflate(R.layout.base_loading_view, this, true);
		loader = findViewById(R.id.view_loader);
		cover = findViewById(R.id.view_cover);
		cover = findViewById(R.id.view_cover);
		errorView = findViewById(R.id.view_error);
		errorTextView = (TextView)findViewById(R.id.view_error_text);
		infoView = findViewById(R.id.view_info);
		infoTextView = (TextView)findViewById(R.id.view_info_text);
		
		// Called from the constructor, before subclass field initializers run, so values stored in
		// subclass fields here are reset afterwards. Null means no content.
		View view = buildContentView(context, data);
		if ( view != null ) {
			view.setTag(CONTENT_ID);
			addView(view, 0);
		}
		
		((Button)findViewById(R.id.view_error_button)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				retryButtonClicked();
			}
		});
	}
	
	/**
	 * Retrieve and return view content
	 */
	public View getContentView() {
		return findViewWithTag(CONTENT_ID);
	}
	
	/**
	 * Override this method to create view content
	 */
	public abstract View buildContentView(Context context, Object data);
	
	/**
	 * Replace view content
	 */
	public void setContentView(View contentView) {
		View old = getContentView();
		if ( old != null )
			((ViewGroup)old.getParent()).removeView(old);
		// The new view must not already have a parent, or addView throws.
		contentView.setTag(CONTENT_ID);
		addView(contentView, 0);
	}
	
	/**
	 * Raised when we attach view to window: notifies view creation
	 * and starts loading data
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs on every attach, so detaching and reattaching starts loading again.
		onViewCreated();
		
		startLoading();
	}
	
	/**
	 * Executed on attach, before loading starts
	 */
	protected void onViewCreated() {}
	
	/**
	 * Internal support views
	 */
	View loader = null;
	View cover = null;
	View errorView = null;
	TextView errorTextView = null;
	View infoView = null;
	TextView infoTextView = null;
	
	/**
	 * Start content loading
	 */
	public abstract void startLoading();
	
	/**
	 * Reload view content
	 */
	public abstract void reload();
	
	/**
	 * Hide loader
	 */
	public void hideLoader() {
		loader.setVisibility(View.GONE);
		cover.setVisibility(View.GONE);
	}
	
	/**
	 * Show loader view
	 */
	public void showLoader() {
		// Content stays visible under the cover while loading.
		if ( getContentView() != null )
			getContentView().setVisibility(View.VISIBLE);
		
		infoView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loader.setVisibility(View.VISIBLE);
		cover.setVisibility(View.VISIBLE);
	}
	
	/**
	 * SHow error view
	 */
	public void showError(int errStringId) {
		showError(errStringId, true);
	}
	
	/**
	 * Show error view
	 */
	public void showError(int errStringId, boolean showRetry) {
		// Error and info states hide the content entirely.
		if ( getContentView() != null )
			getContentView().setVisibility(View.GONE);
		
		loader.setVisibility(View.GONE);
		cover.setVisibility(View.GONE);
		errorTextView.setText(errStringId);
		errorView.setVisibility(View.VISIBLE);
		findViewById(R.id.view_error_button).setVisibility(showRetry ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Show info message
	 * @param infoStringId	info body message
	 */
	public void showInfo(int infoStringId) {
		showInfo(infoStringId, 0, null);
	}
	
	/**
	 * Show info message
	 * @param infoStringId		info body message
	 * @param btnStringId		button text
	 * @param listener			button click listener
	 */
	public void showInfo(int infoStringId, int btnStringId, View.OnClickListener listener) {
		if ( getContentView() != null )
			getContentView().setVisibility(View.GONE);
		
		loader.setVisibility(View.GONE);
		cover.setVisibility(View.GONE);
		infoTextView.setText(infoStringId);
		infoView.setVisibility(View.VISIBLE);
		Button button = (Button)findViewById(R.id.view_info_button);
		// Zero or a negative id hides the button; the listener is only set when the button is
		// shown.
		if ( btnStringId > 0 ) {
			button.setText(btnStringId);
			button.setOnClickListener(listener);
			button.setVisibility(View.VISIBLE);
		} else button.setVisibility(View.GONE);
	}
	
	/**
	 * Called when the retry button is clicked
	 */
	public abstract void retryButtonClicked();
	
	/**
	 * JSON handler showing loading errors on this view
	 */
	public static abstract class BaseLoadingHandler extends JSONHandler {
		
		final BaseLoadingView view;
		
		public BaseLoadingHandler(BaseLoadingView view) {
			super();
			this.view = view;
		}
		
		@Override
		public void handleError(Exception err) {
			// Errors from the handler always offer the retry button.
			view.showError(JSONLoader.getDisplayErrorMessage(err));
			view.hideLoader();
		}
	}
}
