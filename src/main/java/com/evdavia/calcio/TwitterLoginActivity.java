package com.evdavia.calcio;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.TwitterManager;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

// TWITTER LOGIN: the authorize page in a WebView; the access token is then saved
public class TwitterLoginActivity extends BaseToolbarActivity {

  /**
   * Twitter sends the browser here once the user has answered; the WebView never loads it.
   */
  String callbackURL = null;

  Twitter twitter = null;
  RequestToken requestToken = null;
  WebView webView = null;

  void authFailed() {
    Toast.makeText(this, R.string.twitter_auth_failed, Toast.LENGTH_LONG).show();
    finish();
  }

  /**
   * Exchanges the verifier for an access token off the main thread. A refused login comes back
   * without a verifier and fails.
   */
  void getAccessToken(final String verifier) {
    new AsyncTask<Void, Void, AccessToken>() {

      @Override
      protected AccessToken doInBackground(Void... params) {
        try {
          return verifier != null ? twitter.getOAuthAccessToken(requestToken,
           verifier) : null;
        } catch (TwitterException e) {
          e.printStackTrace();
          return null;
        }
      }

      @Override
      protected void onPostExecute(AccessToken token) {
        if (token != null) {
          TwitterManager.getInstance(TwitterLoginActivity.this).saveAccessToken(token);
          finish();
        } else
          authFailed();
      }
    }.execute();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    callbackURL = AppUtils.getInstance().appURIScheme() + "://twitter";
    twitter = TwitterManager.getInstance(this).getTwitter();

    webView = new WebView(this);
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(callbackURL)) {
          getAccessToken(Uri.parse(url).getQueryParameter("oauth_verifier"));
          return true;
        }
        return false;
      }
    });
    setContentView(webView);

    // REQUEST TOKEN, then the authorize page
    new AsyncTask<Void, Void, RequestToken>() {

      @Override
      protected RequestToken doInBackground(Void... params) {
        try {
          return twitter.getOAuthRequestToken(callbackURL);
        } catch (TwitterException e) {
          e.printStackTrace();
          return null;
        }
      }

      @Override
      protected void onPostExecute(RequestToken token) {
        if (token != null) {
          requestToken = token;
          webView.loadUrl(token.getAuthorizationURL());
        } else
          authFailed();
      }
    }.execute();
  }

}
