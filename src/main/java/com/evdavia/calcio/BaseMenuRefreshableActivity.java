package com.evdavia.calcio;

import android.view.Menu;

public class BaseMenuRefreshableActivity extends BaseMenuActivity {

  /**
   * Inflated before calling super, so refresh and share come before the base menu items.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    
    // add "refresh" and "share" on facebook to the default menu
    getMenuInflater().inflate(R.menu.base_refresh_share_menu, menu);

    // default menu
    return super.onCreateOptionsMenu(menu);
  }
  
}
