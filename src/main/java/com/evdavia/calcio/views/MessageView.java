/*
 * Builds a vertical info panel with an icon, a message from a string resource and an optional
 * button. When a handler is given, the button shows resButton's text and forwards clicks to the
 * handler's messageButtonClicked; otherwise the button is hidden and resButton is ignored.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;

public class MessageView extends LinearLayout {
	
	IMessageViewHandler handler = null;
	
	public MessageView(Context context, int resMessage, int resButton, IMessageViewHandler callerHandler) {
		super(context);
		
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
		
		handler = callerHandler;
		
		// Inflates into this layout itself, so the ids looked up below are this view's own
		// children.
		LayoutInflater.from(context).inflate(R.layout.message_view, this, true);
		
		((ImageView)findViewById(R.id.message_icon)).setBackgroundResource(android.R.drawable.ic_menu_info_details);
		((TextView)findViewById(R.id.message_text)).setText(resMessage);
		
		Button btnOK = ((Button)findViewById(R.id.message_button));
		
		// if no handler set, button is hidden
		if (handler != null) {
			btnOK.setText(resButton);
			btnOK.setOnClickListener(new OnClickListener() {
	            public void onClick(View v) {
	            	
	            	// if user clicks button, notify handler
	            	handler.messageButtonClicked();
	            }
	        });
		} else {
			btnOK.setVisibility(GONE);
		}
		
	}

}
