/*
 * Shows the tweets for one entity, given by type and id, in a list and lets the user favorite,
 * retweet, reply to or share each tweet. setTwitterEntity must be called first: it clears the view
 * and starts loadData, whose JSONLoader passes the array response to TweetsJSONHandler, which
 * parses it into tweets and refreshes TwitterAdapter. While binding rows the adapter starts image
 * downloads keyed by URL in imageLoaders, and imageHandler moves each result into imageMap and
 * rebinds the list. onClick tells clicks apart by view tag: image views carry a media URL or a
 * "youtube_" id, and tweet buttons carry 1000 plus the row position, which indexes tweets.
 */
package com.evdavia.calcio.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdavia.calcio.R;
import com.evdavia.calcio.FeedbackActivity;
import com.evdavia.calcio.TwitterLoginActivity;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.data.JSONLoaderNotFoundException;
import com.evdavia.calcio.net.HttpRequest;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.TwitterManager;
import com.evdavia.calcio.utils.TwitterManager.TwitterCancelException;
import com.evdavia.calcio.utils.TwitterRequestHandler;
import com.evdavia.calcio.utils.URLFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.MediaEntity;
import twitter4j.Status;
import twitter4j.TwitterException;
import twitter4j.TwitterObjectFactory;
import twitter4j.URLEntity;

public class BaseTwitterTabView extends BaseLoadingView implements View.OnClickListener {

	/*
	 * Vista per il caricamento dei tweet relativi ad un match, giocatore o squadra
	 * L'activity che utilizza questa view deve necessariamente chiamare 
	 * il metodo setTwitterEntity per caricare il contenuto
	 */

	JSONLoader currentLoader = null;
	/**
	 * Null means no response has been parsed yet; an empty list means the entity has no tweets.
	 * loadData and startLoading rely on this difference.
	 */
	ArrayList<Status> tweets = null;
	String entityType = null;
	String entityId = null;
	String twitterUsername = null;
	/**
	 * Downloads in progress, keyed by image URL. An entry lives from the start of the request
	 * until imageHandler handles its result, so repeated getView calls for the same URL start only
	 * one request.
	 */
	HashMap<String, HttpRequest> imageLoaders;
	/**
	 * Decoded bitmaps keyed by the exact requested URL, size suffix included. A failed download is
	 * stored as null, so containsKey turns true and the URL is not requested again until clearView
	 * empties the map.
	 */
	HashMap<String, Bitmap> imageMap;
	/**
	 * Created in the constructor, so its messages run on the constructing thread, where the
	 * adapter can be notified.
	 */
	Handler imageHandler;
	HttpRequest popupImageLoader = null;
	ViewGroup imagePopup = null;
	JSONHandler dataHandler;
	boolean displaySmallSize = false;
	/**
	 * Both resource ids are -1 until the constructor sets them from its arguments.
	 */
	int unavailableUsernameTextId = -1;
	int emptyTweetsTextId = -1;

	/**
	 * Works only once the content view is the ListView that buildContentView returns.
	 */
	final ListView getListView(){
		return (ListView) getContentView();
	}

	public BaseTwitterTabView(Context context, int unknownUsernameStringId, int emptyTextStringId) {
		super(context);

		emptyTweetsTextId = emptyTextStringId;
		unavailableUsernameTextId = unknownUsernameStringId;

		// controlla se il telefono ha risoluzione piccola, e, in caso positivo,
		// attiva il caricamento delle immagini in versione ridotta
		Display d = ((Activity) getContext()).getWindowManager().getDefaultDisplay();        
		// A 240x320 screen gives true: media rows then request the ":thumb" size and open ":small"
		// in the popup. An 800x480 screen requests ":small" and opens ":large".
		displaySmallSize = (d.getWidth() <= 240 || d.getHeight() <= 240); 

		imageLoaders = new HashMap<String, HttpRequest>();
		imageMap = new HashMap<String, Bitmap>();
		imageHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {				
				HttpRequest req = (HttpRequest) msg.obj;
				// A missing body is stored as null rather than skipped, so the row shows an empty
				// image and is not requested again.
				if(req.data != null)
					imageMap.put(req.getURL(), BitmapFactory.decodeByteArray(req.data, 0, req.data.length));
				else imageMap.put(req.getURL(), null);
				// The URL leaves imageLoaders only after imageMap holds it, so the rebind just
				// below finds the image instead of starting a new request.
				imageLoaders.remove(req.getURL());
				((BaseAdapter)getListView().getAdapter()).notifyDataSetChanged();
			}
		};

		// One handler is reused for every load, since it only forwards results to this view.
		dataHandler = new TweetsJSONHandler();

		setTag("PlayerTwitterTabView");
	}

	void showUnavailableUsername(){
		this.showInfo(unavailableUsernameTextId, R.string.player_twitter_unknown_button,
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(), FeedbackActivity.class));
			}
		});
	}

	@Override
	public View buildContentView(Context context, Object dataParam) {
		ListView lv = (ListView) LayoutInflater.from(context).inflate(R.layout.listview_height_weight1, null);
		// The cache color hint matches the white background, so rows keep a white background while
		// the list scrolls.
		lv.setCacheColorHint(Color.WHITE);
		lv.setBackgroundColor(Color.WHITE);
		lv.setAdapter(new TwitterAdapter());
		return lv;
	}

	/**
	 * Empties the tweets and refreshes the adapter, so the old rows disappear. It then stops each
	 * pending image request and drops every cached bitmap, so images of the previous entity are
	 * not reused.
	 */
	void clearView(){		
		if(tweets != null)
			tweets.clear();
		((BaseAdapter)getListView().getAdapter()).notifyDataSetChanged();

		// ferma subito i caricatori di immagini in corso
		Set set = imageLoaders.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()) {
			Map.Entry me = (Map.Entry)i.next();
			((HttpRequest)me.getValue()).stop();
		}			
		imageLoaders.clear();
		imageMap.clear();	// elimina le immagini precedentemente scaricate
	}

	void loadData(boolean forceUpdate){

		// Without a forced update, tweets already parsed are shown again with no network request.
		if(tweets != null && forceUpdate == false){
			// i tweet sono già stati caricati, mostrali all'utente
			showTweets();
		}else{
			showLoader();
			// The previous loader is stopped before it is replaced, so only the latest request is
			// kept.
			if(currentLoader != null)
				currentLoader.stop();
			// MODE_ARRAY makes the response arrive through TweetsJSONHandler.handleJSONArray;
			// handleJSONObject is left empty.
			currentLoader = new JSONLoader(URLFactory.getEntityTweetsURL(entityType, entityId), 
					dataHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();	
		}
	}

	@Override
	public void onClick(View v) {
		// se è stata cliccata un'immagine, apri il video o il popup dell'immagine;
		// altrimenti è stato premuto un pulsante all'interno di un tweet
		if(v instanceof ImageView){
			// getView sets this tag either to a media URL with a size suffix or to "youtube_"
			// followed by a video id.
			String imageUrl = (String) v.getTag();
			// se è stato cliccato un video di youtube, lancia youtube
			if(imageUrl.indexOf("youtube_") == 0){
				// 8 is the length of "youtube_", so the tag "youtube_abc123" gives the id
				// "abc123".
				String videoId = imageUrl.substring(8);
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.youtube.com/#/watch?v="+videoId)));
				return;
			}else{
				// altrimenti mostra un popup con l'immagine cliccata
				ViewGroup rv = ((ViewGroup)getRootView().findViewById(R.id.base_toolbar_main_content));
				System.out.println("POPUP BEFORE: "+imagePopup);
				// With attachToRoot true, inflate adds the popup layout to the container and
				// returns the container, so later lookups search the container for the popup's
				// views.
				imagePopup =  (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.popup_image, rv, true);
				// Any popup download still running is stopped before a new one starts.
				if(popupImageLoader != null){
					popupImageLoader.stop();
					popupImageLoader = null;
				}
				popupImageLoader = new HttpRequest();
				popupImageLoader.handleRequestObject = true;
				popupImageLoader.loadAsync(imageUrl, new Handler(){
					@Override
					public void handleMessage(Message msg) {
						try{
							// A response that arrives after imagePopup was reset to null is
							// ignored.
							if(imagePopup == null)
								return;
							HttpRequest req = (HttpRequest) msg.obj;
							imagePopup.findViewById(R.id.popup_loading_indicator).setVisibility(View.GONE);
							if(req.data != null)
								((ImageView)imagePopup.findViewById(R.id.popup_image)).
								setImageBitmap(BitmapFactory.decodeByteArray(req.data, 0, req.data.length));
							else
								imagePopup.findViewById(R.id.popup_error).setVisibility(View.VISIBLE);
						}catch(Exception e){
							// ignora eventuali errori
						}
					}
				});                
			}
		}else{
			// gestisci le interazioni del tweet
			final int tweetId = (Integer) v.getTag();
			// getView tags each button with its row position plus 1000, so position 3 gives the
			// tag 1003 and tweets.get(3).
			if(tweetId >= 1000) { // il tag contiene la posizione del tweet spostata di 1000
				// The button is a ViewGroup whose children are tagged "icon" and "loader"; the
				// spinner takes the icon's place while the request runs.
				final ImageView icon = (ImageView)((ViewGroup)v).findViewWithTag("icon");
				final View loader = ((ViewGroup)v).findViewWithTag("loader");
				Status status = tweets.get(tweetId - 1000);
				switch(v.getId()) {
				case R.id.tweet_button_favorite:						
					// The spinner appears only when favorite returns true, meaning the request was
					// started; requestEnded then swaps the spinner back for the icon.
					if(TwitterManager.getInstance(getContext()).favorite(status, new TwitterRequestHandler() {
						public void requestEnded(Exception e) {
							loader.setVisibility(View.GONE);
							icon.setVisibility(View.VISIBLE);
							if(e != null && e instanceof TwitterException && ((TwitterException) e).getErrorCode() == 139) {
								// l'errore con codice 139 viene gestito come un successo
								Toast.makeText(getContext(), R.string.twitter_favorite_ok, Toast.LENGTH_SHORT).show();
								System.out.println("FAVORITE OK");
							} else if(e != null) {
								// On failure the icon is reset to the plain star drawable.
								icon.setImageResource(R.drawable.ic_fa_star);
								System.out.println("FAVORITE EX");
								showTwitterException(e);
							} else {
								Toast.makeText(getContext(), R.string.twitter_favorite_ok, Toast.LENGTH_SHORT).show();
								System.out.println("FAVORITE OK");
							}
						}
					})) {
						loader.setVisibility(View.VISIBLE);
						icon.setVisibility(View.GONE);
					}
					break;
				case R.id.tweet_button_retweet:
					if(TwitterManager.getInstance(getContext()).retweet(status, new TwitterRequestHandler() {
						public void requestEnded(Exception e) {
							loader.setVisibility(View.GONE);
							icon.setVisibility(View.VISIBLE);
							// Matched on the lowercased exception message, so letter case in the
							// server text does not matter.
							if(e != null && e instanceof TwitterException && ((TwitterException) e).getMessage().toLowerCase().indexOf("sharing is not permissible") >= 0) {
								// se la condivisione non è consentita, mostra il messaggio di retweet duplicato
								Toast.makeText(getContext(), R.string.twitter_retweet_duplicate, Toast.LENGTH_SHORT).show();
							} else if(e != null) {
								icon.setImageResource(R.drawable.ic_fa_retweet);
								showTwitterException(e);
								System.out.println("RETWEET EX");
							} else {
								Toast.makeText(getContext(), R.string.twitter_retweet_ok, Toast.LENGTH_SHORT).show();
								System.out.println("RETWEET OK");
							}
						}
					})) {
						loader.setVisibility(View.VISIBLE);
						icon.setVisibility(View.GONE);
					}
					break;
				case R.id.tweet_button_reply:
					// The post dialog opens with "@" and the author's screen name filled in.
					// Errors only log and show a toast; they do not go through
					// showTwitterException.
					TwitterManager.getInstance(getContext()).showPostDialog("@"+status.getUser().getScreenName(), new TwitterRequestHandler() {
						public void requestEnded(Exception e) {
							if(e != null) {
								System.out.println("POST EX");
								e.printStackTrace();
								Toast.makeText(getContext(), R.string.twitter_send_error, Toast.LENGTH_SHORT).show();
							}
							else System.out.println("POST OK");
						}
					});
					break;
				case R.id.tweet_button_share:	
					Resources res = getResources();
					// The subject uses the entity's twitterUsername, not the tweet author's.
					String shareSubject = res.getString(R.string.twitter_share_subject, twitterUsername);
					String shareMessage = res.getString(R.string.twitter_share_text, status.getText(), res.getString(AppUtils.getInstance().appNameResourceId()), AppUtils.getInstance().appDownloadLink());
					Intent share = new Intent();
					share.setAction(android.content.Intent.ACTION_SEND);
					share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
					share.putExtra(Intent.EXTRA_TITLE, shareSubject);
					share.putExtra(Intent.EXTRA_TEXT, shareMessage);
					share.setType("text/plain");
					getContext().startActivity(share);
					break;
				}
			} 
		}
	}

	/**
	 * Builds a new list and assigns it only at the end. If any element fails to parse, the
	 * exception leaves tweets unchanged, and the adapter never sees a half-built list.
	 */
	void parseData(JSONArray data) throws JSONException, TwitterException{
		ArrayList<Status> tmpList = new ArrayList<Status>();
		int itemsCount = data.length();
		if(itemsCount > 0){
			for(int i = 0; i < itemsCount; i++){
				// Each array element is serialized back to a string because createStatus parses
				// raw JSON text.
				Status status = TwitterObjectFactory.createStatus(data.getJSONObject(i).toString());
				tmpList.add(status);
			}
		} else {
			showInfo(emptyTweetsTextId);
		}
		tweets = tmpList;
	}

	@Override
	public void reload() {
		loadData(true);
	}

	@Override
	public void retryButtonClicked() {
		reload();		
	}

	/**
	 * clearView runs before loading so rows and images of the previous entity are not shown. A
	 * null entityId skips the request and shows the unavailable-username message instead.
	 */
	public void setTwitterEntity(String entityType, String entityId, String twitterUsername){
		this.entityId = entityId;
		this.entityType = entityType;
		this.twitterUsername = twitterUsername;
		clearView();
		if(this.entityId != null)
			loadData(true);
		else showUnavailableUsername();
	}

	void showTweets(){
		hideLoader();
		((BaseAdapter)((ListView)getContentView()).getAdapter()).notifyDataSetChanged();
	}

	/**
	 * A cancelled request shows nothing. Other errors show a dialog that opens
	 * TwitterLoginActivity when the user is not logged in, and a short toast otherwise.
	 */
	void showTwitterException(Exception ex) {
		if(ex == null || !(ex instanceof TwitterCancelException)) {
			if(!TwitterManager.getInstance(getContext()).isLoggedIn()) {
				// se l'utente non è loggato, presenta un messaggio di conferma
				new AlertDialog.Builder(getContext())
				.setTitle(R.string.twitter_auth_failed_title)
				.setMessage(R.string.twitter_auth_failed)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						getContext().startActivity(new Intent(getContext(), TwitterLoginActivity.class));
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {}
				}).show();
			} else {
				Toast.makeText(getContext(), R.string.twitter_request_error, Toast.LENGTH_SHORT).show();
			}
		}
		ex.printStackTrace();
	}

	@Override
	public void startLoading() {
		// Tweets already loaded are shown again; otherwise the loader covers the pending request.
		if(tweets != null)
			showTweets();
		else showLoader();
	}

	class TwitterAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Zero rows until the first response has been parsed.
			return tweets == null ? 0 : tweets.size();
		}

		@Override
		public Object getItem(int position) {		
			return tweets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			// Recycled rows keep the state of their previous tweet, so every text, tag, listener
			// and media child below is set again on each bind.
			Status tweet = tweets.get(position);
			View itemView;
			if(convertView != null){
				itemView = convertView;
			}else{
				itemView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_tweet, null);
			}

			// il tag contiene la posizione del tweet spostata di 1000
			Integer statusId = 1000 + position; 
			itemView.setTag(statusId);

			TextView userRetweetText = (TextView) itemView.findViewById(R.id.tweet_user_retweet);

			String statusDisplay, statusImageUrl;
			// For a retweet the row shows the original author's name and picture, plus a line
			// naming the user who retweeted it.
			if(tweet.getRetweetedStatus() != null){
				statusDisplay = tweet.getRetweetedStatus().getUser().getName();
				statusImageUrl = tweet.getRetweetedStatus().getUser().getBiggerProfileImageURL();
				userRetweetText.setText(getResources().getString(R.string.user_retweeted, tweet.getUser().getName()));
				userRetweetText.setVisibility(View.VISIBLE);
			}else{
				statusDisplay = tweet.getUser().getName();
				statusImageUrl = tweet.getUser().getBiggerProfileImageURL();
				userRetweetText.setVisibility(View.GONE);
			}

			((TextView)itemView.findViewById(R.id.tweet_date)).setText(DateUtils.prettyDate(tweet.getCreatedAt()));
			((TextView)itemView.findViewById(R.id.tweet_user)).setText(statusDisplay);

			// carica il testo del tweet
			TextView statusText = (TextView) itemView.findViewById(R.id.tweet_message);
			// twitterHTMLText turns URL entities into anchors, and LinkMovementMethod makes those
			// anchors clickable in the TextView.
			statusText.setText(Html.fromHtml(twitterHTMLText(tweet)));
			statusText.setMovementMethod(LinkMovementMethod.getInstance());

			// imposta i listener dei bottoni
			itemView.findViewById(R.id.tweet_button_favorite).setOnClickListener(BaseTwitterTabView.this);
			itemView.findViewById(R.id.tweet_button_reply).setOnClickListener(BaseTwitterTabView.this);
			itemView.findViewById(R.id.tweet_button_retweet).setOnClickListener(BaseTwitterTabView.this);
			itemView.findViewById(R.id.tweet_button_share).setOnClickListener(BaseTwitterTabView.this);

			// imposta l'id dei bottoni allo statusId
			itemView.findViewById(R.id.tweet_button_favorite).setTag(statusId);
			itemView.findViewById(R.id.tweet_button_reply).setTag(statusId);
			itemView.findViewById(R.id.tweet_button_retweet).setTag(statusId);
			itemView.findViewById(R.id.tweet_button_share).setTag(statusId);

			// imposta le label dei  bottoni
			((TextView)itemView.findViewById(R.id.tweet_label_retweet)).setText(String.valueOf(tweet.getRetweetCount()));
			((TextView)itemView.findViewById(R.id.tweet_label_favorite)).setText(String.valueOf(tweet.getFavoriteCount()));


			// carica l'immagine utente miniatura
			if(imageMap.containsKey(statusImageUrl))
				((ImageView)itemView.findViewById(R.id.tweet_thumb)).setImageBitmap(imageMap.get(statusImageUrl));
			else{ // carica l'immagine... se non è attualmente richiesta
				((ImageView)itemView.findViewById(R.id.tweet_thumb)).setImageBitmap(null);
				// The thumbnail stays empty while its download runs. When imageHandler stores the
				// result and notifies the adapter, this branch finds the image in imageMap.
				if(!imageLoaders.containsKey(statusImageUrl)){
					HttpRequest imageRequest = new HttpRequest();
					imageRequest.handleRequestObject = true;
					imageLoaders.put(statusImageUrl, imageRequest);
					imageRequest.loadAsync(statusImageUrl, imageHandler);
				}
			}

			// carica le immagini allegate al tweet
			ViewGroup mediaContainer = (ViewGroup)(itemView.findViewById(R.id.tweet_media_panel));
			// Cleared because a recycled row still holds the media views of its previous tweet.
			mediaContainer.removeAllViews();

			MediaEntity[] media = tweet.getExtendedMediaEntities();
			for (int i=0; i < media.length; i++) {
				MediaEntity e = media[i];
				// The cache key uses the small size for display, while the tag set below points to
				// a larger size for the popup opened by onClick.
				String mediaImageUrl = e.getMediaURL() + (displaySmallSize ? ":thumb" : ":small");
				// Only downloaded media get an ImageView; the rest appear when imageHandler
				// rebinds the list after their download ends.
				if(imageMap.containsKey(mediaImageUrl)){
					ImageView imageView = new ImageView(getContext());
					imageView.setPadding(2,2,2,2);
					imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
					imageView.setImageBitmap(imageMap.get(mediaImageUrl));
					imageView.setTag(e.getMediaURL() + (displaySmallSize ? ":small" : ":large"));
					imageView.setOnClickListener(BaseTwitterTabView.this);
					mediaContainer.addView(imageView);

				}else if(!imageLoaders.containsKey(mediaImageUrl)){
					HttpRequest imageRequest = new HttpRequest();
					imageRequest.handleRequestObject = true;
					imageLoaders.put(mediaImageUrl, imageRequest);
					imageRequest.loadAsync(mediaImageUrl, imageHandler);
				}
			}

			// Carica le anteprime dei video youtube 
			URLEntity[] urls = tweet.getURLEntities();
			for(int i = 0; i < urls.length; i++) {	
				URLEntity url = urls[i];
				// Only links whose display URL starts with "youtube.com" get a preview.
				if(url.getDisplayURL().indexOf("youtube.com") == 0) {
					// carica l'url del video youtube
					String displayURL = url.getExpandedURL();							
					int firstParam = displayURL.indexOf("v=");
					int secondParam = displayURL.indexOf("&", firstParam);
					String videoId;
					if(secondParam == -1) videoId = displayURL.substring(firstParam + 2);
					else videoId = displayURL.substring(firstParam + 2, secondParam);
					// crea l'url della miniatura
					String mediaThumbUrl = "http://img.youtube.com/vi/"+videoId+"/mqdefault.jpg";
					if(imageMap.containsKey(mediaThumbUrl)){
						ImageView imageView = new ImageView(getContext());
						imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
						imageView.setImageBitmap(imageMap.get(mediaThumbUrl));
						// The "youtube_" prefix is what onClick checks to open the video instead
						// of the image popup.
						imageView.setTag("youtube_"+videoId);
						imageView.setOnClickListener(BaseTwitterTabView.this);
						mediaContainer.addView(imageView);
					}else if(!imageLoaders.containsKey(mediaThumbUrl)){
						HttpRequest imageRequest = new HttpRequest();
						imageRequest.handleRequestObject = true;
						imageLoaders.put(mediaThumbUrl, imageRequest);
						imageRequest.loadAsync(mediaThumbUrl, imageHandler);
					}
				}
			}


			return itemView;
		}		
	}

	String twitterHTMLText(Status tweet) {
		String twitterText = tweet.getText();
		String htmlText;
		StringBuilder link = new StringBuilder();
		URLEntity[] urls = tweet.getURLEntities();
		int lastOffset = 0;
		HashMap entities = new HashMap();
		for(int i = 0; i < urls.length; i++) {	
			URLEntity url = urls[i];	
			int start = url.getStart(), end = url.getEnd();
			if(start > lastOffset) link.append(twitterText.substring(lastOffset, start));
			link.append("<a href='" + url.getExpandedURL() + "'>" + url.getDisplayURL() + "</a>"); 
			lastOffset = end;
		}
		// Appends any text after the last entity; with no entities the whole text is returned.
		if(lastOffset < twitterText.length()) link.append(twitterText.substring(lastOffset)); 
		htmlText = link.toString();
		return htmlText;
	}	

	class TweetsJSONHandler extends BaseLoadingHandler{

		TweetsJSONHandler() {
			super(BaseTwitterTabView.this);
		}

		@Override
		public void handleError(Exception e) {
			// A not-found error means the entity has no known username, so the info message
			// replaces the spinner instead of the base error handling.
			if(e != null && e instanceof JSONLoaderNotFoundException){
				// username non trovato
				showUnavailableUsername();
				hideLoader();
				return;
			}
			super.handleError(e);
		}

		/**
		 * Parses the array first, then hides the loader and refreshes the list.
		 */
		@Override
		public void handleJSONArray(JSONArray data) throws JSONException, TwitterException {
			parseData(data);
			showTweets();
		}

		@Override
		public void handleJSONObject(JSONObject data) {}		
	}
}
