/*
 * Wraps each screen in a shared base layout that holds a toolbar, an ad slot and a content area,
 * and sends both setContentView overloads into that content area. onCreate must run before any
 * content is set, because it assigns root. If a popup view is present, Back removes it before the
 * activity itself is left. Toolbar menu clicks are routed to onOptionsItemSelected, so one handler
 * serves both the toolbar and the action bar.
 */
package com.evdavia.calcio;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calcio.utils.ViewUtils;

public class BaseToolbarActivity extends ActionBarActivity implements
 OnMenuItemClickListener{

  private Toolbar mToolbar = null;

  ViewGroup root = null;

  protected Toolbar getToolbar() {
    return mToolbar;
  }

  @Override
  public void onBackPressed() {
    View popup = findViewById(R.id.popup_root);
    if (popup != null) {
      ViewGroup v = ((ViewGroup) popup.getParent());
      v.removeView(popup);
    } else
      super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This calls super directly so the base layout becomes the window content; the overridden
    // setContentView would try to nest it inside root, which is still null at this point.
    super.setContentView(R.layout.base_toolbar_view);
    setSupportActionBar((Toolbar) findViewById(R.id.app_toolbar));

    root = (ViewGroup) findViewById(R.id.base_toolbar_view_root);
    
    // add ADS
    ViewUtils.loadAd(this, (ViewGroup) root.findViewById(R.id.ad));
    
  }

  public boolean onMenuItemClick(MenuItem item) {
    return onOptionsItemSelected(item);
  }

  protected boolean popupOpen() {
    return findViewById(R.id.popup_root) != null;
  }

  @Override
  public void setContentView(int layoutResID) {
    LayoutInflater.from(this).inflate(layoutResID,
     (ViewGroup) root.findViewById(R.id.base_toolbar_page_content));
  }

  @Override
  public void setContentView(View view) {
    ((ViewGroup) root.findViewById(R.id.base_toolbar_page_content))
     .addView(view);
  }

  protected void setToolbar(Toolbar toolbar) {
    mToolbar = toolbar;
    setSupportActionBar(mToolbar);
  }
  
}
