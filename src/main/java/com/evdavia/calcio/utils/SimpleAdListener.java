/*
 * Logs ad load results and makes the given container visible once an ad arrives; a failed load
 * only logs and leaves the container's visibility as it was.
 */
package com.evdavia.calcio.utils;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

public class SimpleAdListener extends AdListener {
	View adContainer = null;
	
	public SimpleAdListener(View adContainer) {
		this.adContainer = adContainer;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.i("Ads", "AD FAILED");
	}
	
	@Override
	public void onAdLoaded() {
		Log.i("Ads", "AD RECEIVED");
		try {
			// The catch swallows the NullPointerException thrown when the listener was built with
			// a null container.
			adContainer.setVisibility(View.VISIBLE);
		} catch( Exception e ) { }
	}
}
