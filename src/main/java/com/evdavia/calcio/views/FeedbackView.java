/*
 * Shows a feedback form whose button sends the name, email and message to a remote endpoint and
 * reports the outcome. The click handler checks for a message, disables the button and shows the
 * loader, then builds a URL-encoded query and hands a Handler to HttpRequest.loadAsync. The
 * Handler re-enables the button, hides the loader and treats only an exact "OK" response as
 * success.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evdavia.calcio.R;
import com.evdavia.calcio.net.HttpRequest;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.ViewUtils;

import java.net.URLEncoder;

public class FeedbackView extends BaseLoadingView {
	
	public FeedbackView(Context context) {
		super(context);
	}
	
	@Override
	public View buildContentView(final Context context, Object data) {
		View view = LayoutInflater.from(context).inflate(R.layout.feedback, null);
		
		view.findViewById(R.id.feedback_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String finalName = ((EditText)findViewById(R.id.feedback_namefield)).getText().toString();
				String finalEmail = ((EditText)findViewById(R.id.feedback_emailfield)).getText().toString();
				String finalMessage = ((EditText)findViewById(R.id.feedback_messagefield)).getText().toString();
				
				// Only the message is required; an empty name or email is still sent, as an empty
				// parameter.
				if (finalMessage.length() == 0) {
					ViewUtils.showInfo(getContext(), R.string.feedback_subtitle, R.string.feedback_message_empty);
					
					return;
				}
				
				// Anything thrown while starting the request, such as from URLEncoder, lands in
				// the catch, which undoes the button and loader changes made above.
				try {
					showLoader();
					
					final Button button = (Button)findViewById(R.id.feedback_button);
					
					// The button stays disabled until the callback runs, so a second tap cannot
					// start another request meanwhile.
					button.setEnabled(false);
					button.setText(R.string.feedback_sending);
					
					HttpRequest request = new HttpRequest();
					
					// Each field is encoded on its own, so spaces, "&" or "=" typed by the user
					// cannot split or corrupt the query string.
					request.loadAsync("http://www.feedback.example/m/wrt/feedback/send.php?app=" + AppUtils.getInstance().getFeedbackAppId() + "&name=" + URLEncoder.encode(finalName, "UTF-8") + "&email=" + URLEncoder.encode(finalEmail, "UTF-8") + "&message=" + URLEncoder.encode(finalMessage, "UTF-8"), new Handler()
					{
						@Override
						public void handleMessage(Message msg) 
						{
							super.handleMessage(msg);

				            hideLoader();

				            ((Button)findViewById(R.id.feedback_button)).setEnabled(true);
							((Button)findViewById(R.id.feedback_button)).setText(R.string.feedback_send);
							
							// msg.obj is either an Exception or the raw response bytes; any body
							// other than exactly "OK", even "OK" with a trailing newline, is
							// reported as an error.
							if (msg.obj instanceof Exception || (new String((byte[]) msg.obj)).compareTo("OK") != 0)
								ViewUtils.showError(getContext(), R.string.feedback_error);
							else
								ViewUtils.showInfo(getContext(), R.string.feedback_subtitle, R.string.feedback_sent);
						}
					});
				} catch (Exception e) {
					((Button)findViewById(R.id.feedback_button)).setEnabled(true);
					hideLoader();
					((Button)findViewById(R.id.feedback_button)).setText(R.string.feedback_send);
					ViewUtils.showError(getContext(), R.string.feedback_error);
				} 
			}
		});
				
		return view;
	}

	@Override
	public void reload() {
		// no-op
	}
	
	@Override
	public void retryButtonClicked() {
		// no-op
	}

	/**
	 * The form needs no remote data, so startLoading just hides the loader.
	 */
	@Override
	public void startLoading() {
		// the view is ready since the start
		hideLoader();
	}
}
