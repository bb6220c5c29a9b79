/*
 * Shows the comments of one graph post id, loads them in pages through FQL queries, polls for
 * newer ones and posts new comments. loadMatchComments fetches rows past commentOldestId and
 * realtimeMatchComments fetches rows before commentMostRecentId. Both route answers through a
 * CommentsJSONHandler into parseJSONComments, which adds rows, moves both cursors and arms a
 * one-shot timer for the next realtime fetch. stopCommentsUpdates runs before every new fetch and
 * on detach, so only one loader, timer and message chain stays live. Each row's date label is
 * backed by a slot in commentDates.
 */
package com.evdavia.calcio.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.net.ImageLoader;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.IFacebookLoginHandler;
import com.evdavia.calcio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookCommentsView extends LinearLayout {
	public static int SECTION_MATCH = 0;
	public static int SECTION_TEAM = 1;
	
	static int COMMENTS_REPLACE = 0;
	static int COMMENTS_APPEND = 1;
	static int COMMENTS_REALTIME = 2;
	
	/**
	 * Also the default query limit, and parseJSONComments caps non-realtime pages to this many
	 * rows.
	 */
	static int COMMENTS_PER_PAGE = 20;
	
	int commentsSection = SECTION_MATCH;

	String facebookId = null;
	View commentsErrorView = null;
	int commentsPage = 0;
	/**
	 * Delay in milliseconds between the end of one parse and the next realtime fetch.
	 */
	int commentsRefreshInterval = 10000;
	
	String commentMostRecentId = null;
	String commentOldestId = null;
	
	int commentBeginIndex = 0;
	int commentEndIndex = 0;
	Handler commentsRealtimeHandler = null;
	Handler commentPostedHandler = null;
	Timer commentsRealtimeTimer = null;
	JSONLoader commentsLoader = null;
	CommentsJSONHandler commentsHandler = null;
	boolean isHdpi = false;
	int pictureWidth = 50;
	ArrayList<Date> commentDates = null;
	/**
	 * Used as the FQL "limit 0,n" value in loadMatchComments.
	 */
	int commentsLoadIncrement = FacebookCommentsView.COMMENTS_PER_PAGE;
	
	public FacebookCommentsView(Context context, String facebookId) {
		this(context, facebookId, FacebookCommentsView.SECTION_MATCH);
	}
	
	public FacebookCommentsView(Context context, String facebookId, int commentsSection) {
		super(context);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		if (metrics != null) {
			// Scales a 50-pixel base by density: 240 dpi gives 240/160*50 = 75, not hdpi since the
			// test is strictly above 75; 320 dpi gives 100, which is hdpi.
			pictureWidth = (int) ((metrics.densityDpi/160f) * 50);
			isHdpi = (pictureWidth > 75);
			System.out.println("IS HDPI: "+isHdpi+", "+pictureWidth);
		}
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		this.commentsSection = commentsSection;
		
		setTag("FacebookCommentsView");
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				
		this.facebookId = facebookId;
		LayoutInflater.from(getContext()).inflate(R.layout.match_comments, this, true);
		
		if (commentsSection == FacebookCommentsView.SECTION_TEAM) {
			((TextView)findViewById(R.id.match_comments_empty)).setText(R.string.team_comments_empty);
			((TextView)findViewById(R.id.match_comments_unavailable)).setText(R.string.team_comments_unavailable);
		}

		findViewById(R.id.match_comment_button).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				sendMatchComment();
			} 
		});
		
		findViewById(R.id.match_comments_loadmore).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				loadMoreMatchComments();
			} 
		});
		
		// A message posted here with a delay after a successful send triggers a realtime fetch
		// that picks up the new comment.
		commentPostedHandler = new Handler() {
			@Override public void handleMessage(Message msg) {
				realtimeMatchComments();
			}
		};
	}

	/**
	 * The context must be an Activity, or the cast throws; once login succeeds the send is
	 * retried.
	 */
	final void doFBLogin() {
		FacebookManager.getInstance(getContext()).showLoginScreen((Activity)getContext(), new IFacebookLoginHandler() {
			@Override public void facebookLoggedIn() {
				System.out.println("FACEBOOK LOGGED IN!!!");
				doSendComment();
			}
		});
	}
	
	/**
	 * Reads the field, hides the keyboard and posts the text with the session token; a null post
	 * id returns silently.
	 */
	final void doSendComment() {
		if (facebookId == null)
			return;
		
		String message = "";
		EditText messageField = (EditText)findViewById(R.id.match_comment_field);
		
		messageField.clearFocus();
		
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(messageField.getWindowToken(), 0);
		
		message = messageField.getText().toString();
		// Only a zero-length text is refused here, so whitespace-only text is still sent.
		if (message.length() == 0) {
			ViewUtils.showInfo(getContext(), AppUtils.getInstance().appNameResourceId(), R.string.match_comments_add_empty);
			return;
		}
		
		findViewById(R.id.match_sendcomment_loader).setVisibility(View.VISIBLE);
		
		try {
			String postData = "access_token="+FacebookManager.getInstance(getContext()).getAccessToken()+"&message="+Uri.encode(message);
			JSONLoader jsonLoader = new JSONLoader("https://graph.facebook.com/"+facebookId+"/comments", postData, new JSONHandler() {
				@Override public void handleJSONObject(JSONObject jsonMessage) throws JSONException { 
					if (jsonMessage.has("error")) {
						JSONObject jsonError = jsonMessage.getJSONObject("error"); 
						String type = jsonError.getString("code");
						// For either of these two codes the dialog's button leads to doFBLogin,
						// whose callback resends the comment; any other error gets the generic
						// post error.
						if (type != null && (type.compareTo("190") == 0 || type.compareTo("200") == 0)) {
							// authorization error
							hideCommentsLoader();
							ViewUtils.showError(getContext(), R.string.match_comments_autherror, new android.content.DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialog, int which) {
									doFBLogin();
								} 
							});
						} else {
							showSendCommentError();
						}
					} else {
						EditText messageField = (EditText)findViewById(R.id.match_comment_field);
						messageField.setText("");
						messageField.clearFocus();
						Toast.makeText(getContext(), R.string.match_comments_posted, Toast.LENGTH_SHORT).show();
						// The delay gives the server a moment before the realtime query asks for
						// rows newer than commentMostRecentId.
						commentPostedHandler.sendEmptyMessageDelayed(0, 1000);
					}
					System.out.println("MESS OUT: "+jsonMessage);
					hideCommentsLoader();
				}
				@Override public void handleJSONArray(JSONArray jsonMessages) { }
				@Override public void handleError(Exception e) {
					showSendCommentError();
				}
			}, JSONLoader.MODE_OBJECT, false);
			jsonLoader.start();
		} catch (Exception e) {
			showSendCommentError();
		}
	} 

	final void hideCommentsLoader() {
		findViewById(R.id.match_comments_loader).setVisibility(View.GONE);
		findViewById(R.id.match_sendcomment_loader).setVisibility(View.GONE);
	}
	
	final void loadMoreMatchComments() {
		// The page counter only feeds a log line; the next page is selected by commentOldestId in
		// the query.
		commentsPage++;
		loadMatchComments();
	}
	
	final void realtimeMatchComments() {
		stopCommentsUpdates();
		
		System.out.println("REAL TIME COMMENTS UPDATE");
		
		if (facebookId == null)
			return;
		
		// There is no limit here, so with no cursor yet every comment of the post is requested.
		String fql = "FROM comment "+
					"WHERE post_id='"+facebookId+"' "+
					(commentMostRecentId != null ? "AND post_id_cursor < '"+commentMostRecentId+"' " : "")+
					"order by time DESC";
		
		String baseUrl = "https://graph.facebook.com/fql?q=";
		// Two named queries are sent together; parseJSONComments reads data[0] as the comments and
		// data[1] as the users, so their order here matters.
		String queryUrl = baseUrl+Uri.encode("{\"comments\":\"SELECT id,post_fbid,fromid,text,time,post_id_cursor "+fql+"\",\"user\":\"select name,uid from user where uid in (SELECT fromid "+fql+")\""+"}")+"&pretty=1";
		
		if (commentsLoader != null)
			commentsLoader.stop();
		// The handler is kept so stopCommentsUpdates can drop an answer it has already queued.
		commentsLoader = new JSONLoader(queryUrl, commentsHandler = new CommentsJSONHandler(this, FacebookCommentsView.COMMENTS_REALTIME), JSONLoader.MODE_OBJECT, false);
		commentsLoader.start();
	}
	
	final void sendMatchComment() {
		// With a valid session the comment is sent at once; otherwise login runs first and sends
		// on success.
		if (FacebookManager.getInstance(getContext()).isSessionValid()) {
			doSendComment();
		} else {
			doFBLogin();
		}
	}
	
	/**
	 * If rows are already shown, a toast reports the error; with no rows, a retry view is added
	 * once; if that view already exists, nothing more is shown.
	 */
	final void showLoadCommentsError() {
		hideCommentsLoader();
				
		ViewGroup commentsView = (ViewGroup)findViewById(R.id.comments_view);
		
		if (commentsErrorView == null && commentsView.getChildCount() > 0)
			Toast.makeText(getContext(), R.string.match_comments_loaderror, Toast.LENGTH_SHORT).show();
		else if (commentsErrorView == null) {
			MessageView messageView = new MessageView(getContext(), R.string.match_comments_loaderror, R.string.retry, new IMessageViewHandler() {
				@Override public void messageButtonClicked() {
					loadMatchComments();
				}
			});
			commentsView.addView(commentsErrorView = messageView); 
		}
	}
	
	final void showSendCommentError() {
		ViewUtils.showError(getContext(), R.string.match_comments_posterror);
		hideCommentsLoader();
	}
	
	public void loadMatchComments() {
		stopCommentsUpdates();

		// Without a post id only the unavailable message shows and no request is made.
		findViewById(R.id.match_comments_content).setVisibility(facebookId == null ? View.GONE : View.VISIBLE);
		findViewById(R.id.match_comments_unavailable).setVisibility(facebookId == null ? View.VISIBLE : View.GONE);
		
		if (facebookId != null) {
			findViewById(R.id.match_comments_loadmore).setVisibility(View.GONE);
			findViewById(R.id.match_comments_loader).setVisibility(View.VISIBLE);
		
			// The retry view is removed before a new attempt so a later error can add a fresh one.
			if (commentsErrorView != null && commentsErrorView.getParent() != null) {
				((ViewGroup)commentsErrorView.getParent()).removeView(commentsErrorView);
				commentsErrorView = null;
			}
			
			String fql = "FROM comment "+
						"WHERE post_id='"+facebookId+"' "+
						(commentOldestId != null ? "AND post_id_cursor > '"+commentOldestId+"' " : "")+
						"order by time DESC limit 0,"+commentsLoadIncrement;
			
			String baseUrl = "https://graph.facebook.com/fql?q=";
			String queryUrl = baseUrl+Uri.encode("{\"comments\":\"SELECT id,post_fbid,fromid,text,time,post_id_cursor "+fql+"\",\"user\":\"select name,uid from user where uid in (SELECT fromid "+fql+")\""+"}")+"&pretty=1";
			
			System.out.println("COMMENTS PAGE: "+commentsPage);
			
			if (commentsLoader != null)
				commentsLoader.stop();
			commentsLoader = new JSONLoader(queryUrl, commentsHandler = new CommentsJSONHandler(this, FacebookCommentsView.COMMENTS_APPEND), JSONLoader.MODE_OBJECT, false);
			commentsLoader.start();
		}
	}
	
	/**
	 * Stops the request, the poll timer and the fetches already queued, so no updates run for a
	 * view that is no longer on screen.
	 */
	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		System.out.println("FACEBOOK VIEW DETACHED");
		stopCommentsUpdates();
    }

	/**
	 * Fills rows from a two-query answer, updates the cursors and load-more state, then schedules
	 * the next realtime fetch whatever the mode.
	 */
	void parseJSONComments(JSONObject json, int mode) throws JSONException {
		if (commentDates == null)
		commentDates = new ArrayList<Date>();
		
		findViewById(R.id.match_sendcomment_loader).setVisibility(View.GONE);
		findViewById(R.id.match_comments_loader).setVisibility(View.GONE);
		
		String currentId = null;
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ViewGroup commentsView = (ViewGroup)findViewById(R.id.comments_view);
		HashMap<String, String> names = new HashMap<String, String>();
		
		String appUserId = AppUtils.getInstance().fbAppUserId();
		AppUtils.getInstance().fbDefaultComment();
		
		// User names are mapped first so each comment row can look up its author.
		JSONArray jsonUsers = json.getJSONArray("data").getJSONObject(1).getJSONArray("fql_result_set");

		// the owner id precedes '_' in the post id
		int idx = facebookId.indexOf('_');
		// For an id such as "123_456" the owner is "123"; with no '_' or a leading one, the app
		// user id is used.
		if (idx > 0)
			currentId = facebookId.substring(0, idx);
		if (currentId == null)
			currentId = appUserId;
		names.put(currentId, getResources().getString(R.string.app_name));
		
		// A user entry with the owner's uid replaces the app name put in above.
		for (int i=0; i<jsonUsers.length(); i++) {
			JSONObject jsonUser = jsonUsers.getJSONObject(i);
			names.put(jsonUser.getString("uid"), jsonUser.getString("name"));
		}
		
		JSONArray jsonComments = json.getJSONArray("data").getJSONObject(0).getJSONArray("fql_result_set");
		
		int commentsCount = jsonComments.length();
		System.out.println("C: "+commentsCount);
		boolean valid = commentsCount > 0;
		
		if (valid) {
			int total = valid ? commentsCount : 0;
			
			// For example, 25 rows in append mode show only 20; realtime rows are never capped.
			if (mode != COMMENTS_REALTIME)
				total = Math.min(total, FacebookCommentsView.COMMENTS_PER_PAGE);
			
			for (int i=0; i<total; i++) {
				JSONObject jsonComment = jsonComments.getJSONObject(i);
				
				String fromid = jsonComment.getString("fromid");
				// Authors missing from the user results show as "Anonymous".
				String user = names.containsKey(fromid) ? names.get(fromid) : "Anonymous";
				String cursor = jsonComment.getString("post_id_cursor");
				String message = jsonComment.getString("text");
				String time = jsonComment.getString("time");
				// The time field is in seconds, so 1000000 becomes 1000000000 ms.
				Date date = new Date(Long.parseLong(time)*1000);
				
				// Rows arrive newest first: realtime takes row 0 as the new most-recent cursor and
				// sets the oldest only if none exists; paged loads set the most recent only on the
				// first load and always move the oldest to the last row.
				if (mode == COMMENTS_REALTIME) {
					if (i == 0)
						commentMostRecentId = cursor;
					if (i == total-1 && commentOldestId == null)
						commentOldestId = cursor;
				} else {
					if (i == 0 && commentOldestId == null)
						commentMostRecentId = cursor;
					if (i == total-1)
						commentOldestId = cursor;
				}
				
				// the owner's own post as last comment ends the list
				if (mode != COMMENTS_REALTIME && i == commentsCount-1 && fromid.compareTo(currentId) == 0 && 
						(message.indexOf("Post ") == 0 || message.indexOf("Di' ") == 0 || message.indexOf("    ") != -1)) {
					valid = false;
					break;
				}
				
				ViewGroup commentView = (ViewGroup)inflater.inflate(R.layout.listitem_matchcomment, commentsView, false);
				// Realtime row i goes to index i, so new rows stack above the old ones in their
				// newest-first order; paged rows go to the end.
				if (mode == COMMENTS_REALTIME)
					commentsView.addView(commentView, i);
				else
					commentsView.addView(commentView);
				((TextView)commentView.findViewById(R.id.comment_date)).setTag("commentdate_"+commentDates.size());
				commentDates.add(date);
				((TextView)commentView.findViewById(R.id.comment_date)).setText(DateUtils.prettyDate(date));
				((TextView)commentView.findViewById(R.id.comment_user)).setText(user);
				((TextView)commentView.findViewById(R.id.comment_message)).setText(message);
				// Requests 100-pixel pictures on hdpi screens and 50 otherwise.
				ImageLoader.loadRemoteImage((ImageView)commentView.findViewById(R.id.comment_thumb), "https://graph.facebook.com/"+fromid+"/picture?width="+(isHdpi ? 100: 50)+"&height="+(isHdpi ? 100: 50));
			}
			
			if (mode == COMMENTS_REPLACE || (mode == COMMENTS_REALTIME && commentsView.getChildCount() > 100)) {
				// Removes children from index 101 upwards, so indices 0..100 remain. A row's date
				// tag numbers its slot in commentDates, so that slot is emptied, not removed.
				for (int i=commentsView.getChildCount()-1; i>100; i--) { // keep at most 101 comments
					String dateTag = (String)commentsView.getChildAt(i).findViewById(R.id.comment_date).getTag();
					// "commentdate_7" yields slot 7.
					commentDates.set(Integer.parseInt(dateTag.substring("commentdate_".length())), null);
					commentsView.removeViewAt(i);
				}
			}
		}
		
		if (mode != COMMENTS_REALTIME) {
			// These flags flip between 0 and 1 whenever an odd number of rows arrived, tracking
			// the parity of rows at each end.
			if (jsonComments.length()%2 == 1)
				commentEndIndex = (commentEndIndex+1)%2;
			
			// Load-more shows only when rows came back and the list was not ended by the owner's
			// post.
			findViewById(R.id.match_comments_loadmore).setVisibility(valid ? View.VISIBLE : View.GONE);
		} else {
			if (jsonComments.length()%2 == 1)
				commentBeginIndex = (commentBeginIndex+1)%2;
		}
		
		findViewById(R.id.match_comments_empty).setVisibility(commentsView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
		
		// A new handler per parse; the timer thread only posts to it, so the fetch runs on the
		// thread that created this handler.
		commentsRealtimeHandler = new Handler() {
			@Override public void handleMessage(Message msg) {
				realtimeMatchComments();
			}
		};
		
		if (commentsRealtimeTimer != null)
			commentsRealtimeTimer.cancel();
		commentsRealtimeTimer = new Timer();
		// One-shot: the realtime fetch it triggers cancels this timer, and its own parse arms the
		// next one, forming the poll loop.
		commentsRealtimeTimer.schedule(new TimerTask() { @Override public void run() {
			commentsRealtimeHandler.sendEmptyMessage(0);
		}}, commentsRefreshInterval); 
    }

	/**
	 * Clears rows, cursors and date slots but starts no fetch; call loadMatchComments or
	 * restartCommentsUpdates afterwards.
	 */
	public void resetComments() {
		stopCommentsUpdates();
		
		commentDates = new ArrayList<Date>();
		// the retry view goes with the other rows
		commentsErrorView = null;
		findViewById(R.id.match_comments_empty).setVisibility(View.GONE);
		findViewById(R.id.match_comments_loadmore).setVisibility(View.GONE);		
		((ViewGroup)findViewById(R.id.comments_view)).removeAllViews();
		
		commentsPage = 0;
		commentEndIndex = 0;
		commentBeginIndex = 0;
		
		commentMostRecentId = null;
		commentOldestId = null;
	}

	/**
	 * Once a most-recent cursor exists only newer rows are polled; otherwise the first page loads.
	 */
	public void restartCommentsUpdates() {
		if (commentMostRecentId != null)
			realtimeMatchComments();
		else
			loadMatchComments();
	}
	
	public void stopCommentsUpdates() {
		if (commentsLoader != null)
        	commentsLoader.stop();
		// an answer it had already queued is dropped too
		if (commentsHandler != null)
			commentsHandler.removeCallbacksAndMessages(null);
		
		if (commentsRealtimeTimer != null) {
			commentsRealtimeTimer.cancel();
			commentsRealtimeTimer = null;
		}
		// a poll tick or the fetch after a posted comment may be queued already
		if (commentsRealtimeHandler != null)
			commentsRealtimeHandler.removeCallbacksAndMessages(null);
		// Always non-null here, since the constructor creates it.
		commentPostedHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Reformats every shown date relative to now; slots emptied by trimming belong to removed
	 * rows, so their lookup finds no view and is skipped.
	 */
	void updateCommentDates() {
		if (commentDates != null) {
    		int n = commentDates.size();
    		for (int i=0; i<n; i++) {
    			TextView v = (TextView)findViewWithTag("commentdate_"+i);
    			if (v != null)
    				v.setText(DateUtils.prettyDate(commentDates.get(i)));
    		}
    	}
	}
}
