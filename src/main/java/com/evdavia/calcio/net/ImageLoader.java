/*
 * Starts a background download of an image URL and puts the decoded picture into the given
 * ImageView.
 */
package com.evdavia.calcio.net;

import android.widget.ImageView;

public class ImageLoader 
{

	public static void loadRemoteImage(ImageView view, String url)
	{
		HttpRequest hr = new  HttpRequest();
		ImageLoaderHandler ilh = new ImageLoaderHandler(view);
		hr.loadAsync(url, ilh);
	}

}
