/*
 * Gives its subclasses an Up arrow and a shared options menu on top of the toolbar base activity.
 * Up finishes the screen, and the feedback and settings items each open their own activity.
 * Subclasses that override item selection call this version first, and any selection it does not
 * consume is passed to the superclass.
 */
package com.evdavia.calcio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

// base ACTION BAR activity
public class BaseMenuActivity extends BaseToolbarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // actionbar
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    super.onCreateOptionsMenu(menu);
    
    getMenuInflater().inflate(R.menu.base_menu, menu);
    
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only Up sets this flag, so after the feedback or settings activity starts, that item still
    // reaches the superclass.
    boolean handled = false;

    // GO UP
    if (item.getItemId() == android.R.id.home) {
      
      finish();
      
      handled = true;
    }
    // GOTO FEEDBACK
    else if (item.getItemId() == R.id.action_feedback) {

      startActivity(new Intent(this, FeedbackActivity.class));
    
    // GOTO SETTINGS
    } else if (item.getItemId() == R.id.action_settings) {

      startActivity(new Intent(this, SettingsActivity.class));

    }
    
    if (handled)
      return true;
    else
      return super.onOptionsItemSelected(item);
  }
  
}
