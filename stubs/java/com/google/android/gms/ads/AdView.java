// Stand-in for Google Mobile Ads' AdView: an empty view that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	/** The error code of a request that found no ad. */
	static final int ERROR_CODE_NO_FILL = 3;

	AdListener adListener = null;

	public AdView(Context context) {
		super(context);
	}

	/** No ad is fetched, so the unit id is not needed. */
	public void setAdUnitId(String adUnitId) {
	}

	/** The view stays empty, so it takes no room whatever the size. */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/** Tells the listener that no ad was found. */
	public void loadAd(AdRequest request) {
		if (adListener != null)
			adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
	}
}
