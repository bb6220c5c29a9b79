/*
 * Callback for a finished Twitter request: null on success, otherwise its exception.
 */
package com.evdavia.calcio.utils;

public interface TwitterRequestHandler {

	void requestEnded(Exception e);

}
