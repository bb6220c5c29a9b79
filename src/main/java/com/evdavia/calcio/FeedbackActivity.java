/*
 * Shows the feedback view under the shared toolbar, titled with the app name, with an Up arrow
 * that finishes the activity; any other selection goes to the superclass.
 */
package com.evdavia.calcio;

import android.os.Bundle;
import android.view.MenuItem;

import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.views.FeedbackView;

public class FeedbackActivity extends BaseToolbarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    
    super.onCreate(savedInstanceState);
    
    setTitle(AppUtils.getInstance().appNameResourceId());
    
    // actionbar
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    
    // The view goes into the base layout's content area through the overridden setContentView.
    setContentView(new FeedbackView(this));
    
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    
    boolean handled = false;
    
    // GO UP
    if (item.getItemId() == android.R.id.home) {
      
      finish();
      
      handled = true;
    }
    
    if (handled)
      return true;
    else
      return super.onOptionsItemSelected(item);
  }  
  
}
