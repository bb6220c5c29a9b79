/*
 * Runs on the handler's thread, receiving what HttpRequest sends. If the payload is not an
 * exception, it decodes the bytes and sets the bitmap on the ImageView.
 */
package com.evdavia.calcio.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class ImageLoaderHandler extends Handler 
{
	ImageView view = null;
	
	public ImageLoaderHandler(ImageView view)
	{
		this.view = view;
	}
	
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		
		// A download that failed leaves the view unchanged. Bytes that cannot be decoded give a
		// null bitmap, which clears the image.
		if (!(msg.obj instanceof Exception))
		{
			byte[] data = (byte[])msg.obj;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			view.setImageBitmap(bitmap);
		}
	}
}
