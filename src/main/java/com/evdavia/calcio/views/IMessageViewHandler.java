package com.evdavia.calcio.views;

/**
 * Receives taps on the button of a MessageView.
 */
public interface IMessageViewHandler {
	void messageButtonClicked();
}
