/*
 * Builds the settings screen by hand: a header layout with a toolbar, a ListView carrying the
 * platform list id, and a preference screen filled from a resource. The default-competition list
 * is rebuilt from the league resource arrays, after a leading last-used entry. A click on the
 * Facebook checkbox never changes it directly: login, or a confirmed logout, runs first and checks
 * or unchecks it afterwards. A shared-preference listener, registered in setupPreferences and
 * removed in onDestroy, makes PreferenceUtils reread whichever setting changed.
 */
package com.evdavia.calcio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.IFacebookLoginHandler;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.VibraUtils;

import java.util.ArrayList;

public class SettingsActivity extends PreferenceActivity {

  private LinearLayout rootView;
  private ListView preferenceView;
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    FacebookManager.getInstance(this).authorizeCallback(requestCode, resultCode, data);
  }
  
  CheckBoxPreference fbPreference = null;
  /**
   * Labels for prefCompetition that share indexes with its entry values; the change listener uses
   * them to refresh the summary.
   */
  ArrayList<String> entries = null;
  ListPreference prefCompetition = null;
  /**
   * Kept in a field so onDestroy can unregister the same instance that was registered.
   */
  SharedPreferences.OnSharedPreferenceChangeListener listener = null;
  
  /**
   * Created in onCreate on the main thread, so the logout thread can hand the unchecking of
   * fbPreference back to the UI thread.
   */
  Handler facebookLogoutHandler = null;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    
    // LOGOUT LISTENER
    facebookLogoutHandler = new Handler(){

      @Override
      public void handleMessage(Message msg) {
        fbPreference.setChecked(false);
      }
    };
    
    PreferenceUtils.initialize(this);
    
    rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.settings_header, null);
    
    preferenceView = new ListView(this);
    preferenceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    // PreferenceActivity finds its list by android.R.id.list, so this ListView is the one it uses.
    preferenceView.setId(android.R.id.list);

    ((Toolbar) rootView.findViewById(R.id.app_toolbar)).setTitle(AppUtils.getInstance().appNameResourceId());

    PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
    preferenceView.setAdapter(screen.getRootAdapter());
    
    rootView.addView(preferenceView);
    
    if (rootView != null)
      setContentView(rootView);
    
    // The screen is attached before addPreferencesFromResource, which adds the preferences into
    // the current screen.
    setPreferenceScreen(screen);
    
    // add PREFERENCES
    addPreferencesFromResource(R.layout.preferences);

    // load and initialize the default competition preference
    prefCompetition = (ListPreference) findPreference("prefCompetition");

    // This block is skipped when the resource defines no prefCompetition.
    if (prefCompetition != null) {

      entries = new ArrayList<String>();

      ArrayList<String> entryValues = new ArrayList<String>();

      Resources res = getResources();

      // The id and label arrays are read in parallel: label j belongs to id j.
      String[] allIds = res.getStringArray(AppUtils.getInstance().getLeaguesIdsResourceId());
      String[] allLabels = res.getStringArray(AppUtils.getInstance()
       .getLeaguesResourceId());

      entries
       .add(res
        .getString(R.string.preference_default_competition_lastused));
      entryValues.add("");

      for (int j = 0, len = allIds.length; j < len; ++j) {
        // Ids equal to "0" are left out, for example ids {"0","5","7"} give values {"", "5", "7"};
        // a group filter is dropped ("ch159:A" gives "ch159"), as the launcher looks leagues up by id.
        if (allIds[j].compareTo("0") != 0) {
          entries.add(allLabels[j]);
          entryValues.add(allIds[j].split(":")[0]);
        }
      }

      prefCompetition.setEntries(entries
       .toArray(new String[0]));
      prefCompetition.setEntryValues(entryValues
       .toArray(new String[0]));
      // Because entries and entry values share indexes, the index that findIndexOfValue returns
      // for the stored default also selects its label.
      prefCompetition.setSummary(entries
       .get(prefCompetition.findIndexOfValue(PreferenceUtils
        .getInstance(this).getDefaultCompetitionPrefValue())));
    }

    // set Facebook status
    fbPreference = (CheckBoxPreference) findPreference("prefFacebook");
    if (fbPreference != null) {

      // Starts checked only when FacebookManager reports a valid session.
      fbPreference.setChecked(FacebookManager.getInstance(this).isSessionValid());

      // Facebook custom preference
      fbPreference
       .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference,
         Object newValue) {

          // newValue is the checked state that the click requests.
          boolean enabled = (Boolean) newValue;

          System.out.println("HERE: " + enabled);

          // facebook login
          if (enabled) {

            FacebookManager.getInstance(SettingsActivity.this)
            .showLoginScreen(SettingsActivity.this, new IFacebookLoginHandler() {
              
              @Override
              public void facebookLoggedIn() {
                System.out.println("LOGGED IN PREFERENCE");
                // Runs after a successful login, and after a click it is the only place that
                // checks the box.
                fbPreference.setChecked(true);
              }
            });
              
          } else {

            // facebook logout

            try {
              // Logout asks for confirmation first; Cancel does nothing, so the box stays checked.
              AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);

              builder
               .setTitle("Facebook")
               .setMessage(R.string.preference_facebook_confirm)
               .setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog,
                   int which) {
                  }
                })
               .setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                  // OK runs the logout on a new thread and then messages facebookLogoutHandler to
                  // uncheck the box. If logout throws, no message is sent and the box stays
                  // checked.
                  public void onClick(DialogInterface dialog,
                   int which) {

                    // logout action
                    new Thread(new Runnable() {

                      @Override
                      public void run() {
                        try {
                          FacebookManager.getInstance(SettingsActivity.this).logout(SettingsActivity.this);
                          facebookLogoutHandler.sendEmptyMessage(0);
                        } catch (Exception ex) {
                          ex.printStackTrace();
                        }
                      }
                    }).start();
                  }
                }).show();
            } catch (Exception e) {
            }
          }

          // Returning false rejects the click's change, so only the login and logout callbacks
          // change the box.
          return false;
        }
      });
    }

    // enable the vibration preference only if the device can vibrate
    try {
      ((PreferenceCategory) screen.getPreference(1))
       .getPreference(1).setEnabled(VibraUtils.getInstance().hasVibra());
    } catch (Exception e) {}

    setupPreferences();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    PreferenceManager.getDefaultSharedPreferences(this)
     .unregisterOnSharedPreferenceChangeListener(listener);
  }

  // set listener for updates
  void setupPreferences() {

    final SharedPreferences preferences = PreferenceManager
     .getDefaultSharedPreferences(this);

    // Each key is mapped to one PreferenceUtils reader, so only the changed setting is reread and
    // any other key is ignored.
    listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

      public void onSharedPreferenceChanged(
       SharedPreferences sharedPreferences, String key) {

        PreferenceUtils pUtils = PreferenceUtils.getInstance(SettingsActivity.this);

        if (key.compareTo("prefAutoRefresh") == 0)
          pUtils.readAutoRefresh();
        else if (key.compareTo("prefRefreshInterval") == 0)
          pUtils.readRefreshInterval();
        else if (key.compareTo("prefNotificationSound") == 0)
          pUtils.readNotificationSound();
        else if (key.compareTo("prefNotificationVibra") == 0)
          pUtils.readNotificationVibra();
        else if (key.compareTo("prefKeepDisplayOn") == 0)
          pUtils.readKeepDisplayOn();
        else if (key.compareTo("prefMatchComments") == 0)
          pUtils.readMatchComments();
        else if (key.compareTo("prefCompetition") == 0) {
          // The summary is refreshed from the new value before PreferenceUtils rereads the default
          // competition.
          prefCompetition
           .setSummary(entries
            .get(prefCompetition.findIndexOfValue(prefCompetition
             .getValue())));
          pUtils.readDefaultCompetition();
        }
      }
    };

    preferences.registerOnSharedPreferenceChangeListener(listener);

  }

  public void socialConfirm() {
    System.out.println("SOCIAL CONFIRM");
  }
  
}
