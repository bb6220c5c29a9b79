/*
 * Shows one tweet from an array of statuses and steps through them with up and down buttons.
 * statusIndex and status track the current tweet. setTweet updates both and then calls load, which
 * reload also calls. The content area holds a TweetContentView that keeps a reference back to this
 * view.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.IFacebookShareable;

import twitter4j.Status;

public class TweetView extends FrameLayout implements IFacebookShareable {
	
	static int MULTI_VIEW_ID = 2000001;
	
	Status status = null;
	Status[] statuses = null;
	int statusIndex = 0;
	
	
	/**
	 * statusIndex must be a valid index into statuses, because setTweet reads that element before
	 * any bounds check.
	 */
	public TweetView(Context context, Status[] statuses, int statusIndex) {
		super(context);
		this.statuses = statuses;
		this.statusIndex = statusIndex;
		
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LayoutInflater.from(context).inflate(R.layout.tweet_view, this, true);
		
		ViewGroup content = (ViewGroup) findViewById(R.id.tweet_content);
		content.addView(new TweetContentView(this, getContext()));
		
		// LOAD STATUS
		setTweet(statusIndex);
		
		// BUTTONS
		findViewById(R.id.button_up).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoTweet(-1);
			}
		});
		
		findViewById(R.id.button_down).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoTweet(1);
			}
		});
	}
	
	void gotoTweet(int direction) {
		// With 5 statuses, for example, index 0 and direction -1 give -1, and index 4 and
		// direction +1 give 5; both fail the check, so the current tweet stays.
		int newIndex = statusIndex + direction;
		if(newIndex >= 0 && newIndex < statuses.length) {
			setTweet(newIndex);
		}
	}
	
	@Override
	public boolean hasShareablePost() {
		return true;
	}
	
	@Override
	public FacebookPost getFacebookPost() {
		return null;
	}
	
	void load() {
	}
	
	public void reload() {
		load();
	}
	
	void setTweet(int index) {
		statusIndex = index;
		// No bounds check here; gotoTweet checks the range before calling.
		status = statuses[statusIndex];
		load();
	}
	
	/**
	 * Non-static inner view that also holds an explicit reference to the TweetView passed to its
	 * constructor.
	 */
	class TweetContentView extends BaseLoadingView {
		
		final TweetView tweetView;
		
		public TweetContentView(TweetView tv, Context context) {
			super(context);
			this.tweetView = tv;
		}

		@Override
		public View buildContentView(Context context, Object data) {
			return null;
		}

		@Override
		public void reload() {
		}

		@Override
		public void retryButtonClicked() {
		}

		@Override
		public void startLoading() {
		}
	}
	
}
