/*
 * One tab header, with either a text label or an icon, that reports clicks to its handler with its
 * own index. setActive gives the active tab yellow text and the selected background. Gaining focus
 * shows the system selector, and losing focus restores the background that matches the active
 * flag.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;

public class MultiViewTab extends LinearLayout {
	
	boolean 				active = false;
	int 					tabIndex = 0;
	boolean				iconTab = false;
	IMultiViewTabHandler 	handler = null;
	
	
	public MultiViewTab(Context context, IMultiViewTabHandler tabHandler, int index) {
		this(context, tabHandler, index, false);
	}
	
	public MultiViewTab(Context context, IMultiViewTabHandler tabHandler, int index, boolean useImage) {
		super(context);
		
		handler = tabHandler;
		tabIndex = index;
		iconTab = useImage; 
		
		setFocusable(true);
		// The tab can take focus from keys but not in touch mode, so a touch goes straight to the
		// click.
		setFocusableInTouchMode(false);
		
		setOnFocusChangeListener(new OnFocusChangeListener() {
	        public void onFocusChange(View v, boolean gainFocus) {
	        	if (gainFocus) {
	        		setBackgroundResource(android.R.drawable.list_selector_background);
	        	} else {
	        		setBackgroundResource(active ? R.color.subtitle_selected_bg : R.color.subtitle_bg);
	        	}
	        }
	    });
		
		setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
            	handler.tabClicked(tabIndex);
	        }
	    });
		
		// The argument is ignored; every tab gets zero width and weight 1, so the tabs share the
		// row equally.
		setWidth(100);
		
		LayoutInflater.from(context).inflate(useImage ? R.layout.multi_view_icon_tab : R.layout.multi_view_tab, this, true);
		setBackgroundResource(R.color.subtitle_bg);
		
	}
	
	
	public void setWidth(int weight) {
		setLayoutParams(new LayoutParams(0, LayoutParams.FILL_PARENT, 1));
	}
	
	
	public void setLabel(String text) {
		((TextView)findViewById(R.id.tab_label)).setText(text);
	}
	
	
	/**
	 * Icon tabs use resId as a drawable for the icon background, and text tabs use it as a string
	 * resource.
	 */
	public void setLabel(int resId) {
		if (iconTab) {
			((ImageView)findViewById(R.id.tab_icon)).setBackgroundResource(resId);
		} else {
			((TextView)findViewById(R.id.tab_label)).setText(resId);
		}
	}
	
	
	public void setActive(boolean state) {
		// Does nothing when the state is unchanged, so repeated calls don't reset the background.
		if (active != state) {
			
			active = state;
			if (!iconTab) {
				((TextView)findViewById(R.id.tab_label)).setTextColor(state ? Color.YELLOW : Color.WHITE);
			}
			setBackgroundResource(state ? R.color.subtitle_selected_bg : R.color.subtitle_bg);
		}
	}
	

}
