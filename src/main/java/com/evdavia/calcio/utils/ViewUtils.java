package com.evdavia.calcio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioMatchDay;

/**
 * Generic UI methods
 */
public class ViewUtils {
	
	/**
	 * Localized matchday name
	 */
	public static String formatMatchdayName(Context context, CalcioMatchDay matchDay){
		return formatMatchdayName(context,matchDay.name);
	}
	
	/**
	 * Replaces the {matchday} placeholder; names without it are translated to Italian round names when the locale is Italian
	 */
	public static String formatMatchdayName(Context context, String dayName){
		// True when the placeholder is absent. Only such names go through the Italian round-name
		// conversion, and only under an Italian locale.
		boolean needsFormatting = dayName.indexOf("{matchday}")==-1;
		// For example, "{matchday} 5" becomes the localized matchday word followed by " 5".
		String mdayFmt=dayName.replace("{matchday}", context.getResources().getString(R.string.matchday));
		if(needsFormatting && LocaleUtils.isItalian())
			mdayFmt=LocaleUtils.euro2012RoundToItalian(mdayFmt);
		return mdayFmt;
	}
	
	/**
	 * Loads AdMob ad into layout
	 */
	public static AdView loadAd(Activity activity, ViewGroup adsLayout) {
		// The tag marks an AdView already added to this layout, so repeated calls reuse it instead
		// of stacking banners.
		AdView adView = (AdView) adsLayout.findViewWithTag("AdMobView");
		if (adView == null) {
			try {
				// Runs before the Play Services check. On failure the layout is left empty and
				// null is returned.
				adsLayout.removeAllViews();
				// Throws ClassNotFoundException when Play Services is absent. The exception is
				// caught below, so no AdView is created.
				Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
				adView = new AdView(activity);
				adView.setAdUnitId(AppUtils.getInstance().admobId());
				adView.setAdSize(AdSize.BANNER);
				adView.setTag("AdMobView");
				adsLayout.addView(adView);
				adView.setAdListener(new SimpleAdListener(adsLayout));
				adView.setVisibility(View.VISIBLE);
				adView.loadAd(new AdRequest.Builder().build());
			} catch (Exception e) {
				adView = null;
			}
		}
		return adView;
	}
	
	/**
	 * Resize a Bitmap proportionally to the given width and height
	 */
	public static Bitmap scaleProportionally(Bitmap target, int width, int height){
		if(target == null)
			return null;
		int w = target.getWidth();
		int h = target.getHeight();
		int scale = 100;
		// The side that is most over its limit sets the factor, so both fit. For example, 200x300
		// into 100x150 gives 50%, i.e. 100x150, and 400x200 into 100x150 gives 25%, i.e. 100x50.
		if(h>height)
			scale = height * 100 / h;
		if(w>width)
			scale = Math.min(width * 100 / w, scale);
		// Integer percentages truncate. A bitmap that already fits is returned as the same
		// instance.
		if(scale<100)
			target = Bitmap.createScaledBitmap(target, w * scale / 100, h * scale / 100, false);
		return target;
	}	
		
	/**
	 * Confirm dialog
	 */	
	static void showConfirm(Context context, int icon, String title, String message,
			DialogInterface.OnClickListener okListener){
		try{
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, null);
			dlgBuilder.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Alert dialog
	 */	
	static void showDialog(Context context, int icon, String title, String message,
			DialogInterface.OnClickListener okListener){
		// Without a listener, OK just dismisses the dialog.
		if(okListener==null)
			okListener = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}				
			};
		try{
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(message)
				.setNeutralButton(android.R.string.ok, okListener);
			dlgBuilder.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Error dialog
	 */	
	public static void showError(Context context, int errorId){
		showError(context, errorId, null);
	}
	
	/**
	 * Error dialog from a string resource (localizable)
	 */
	public static void showError(Context context, int errorId, DialogInterface.OnClickListener onOk){
		showError(context, context.getResources().getString(errorId), onOk);
	}
	
	/**
	 * Error dialog
	 */	
	public static void showError(Context context, String errorText){
		showError(context, errorText, null);
	}
	
	/**
	 * Error dialog, falling back to the generic error text
	 */	
	public static void showError(Context context, String errorText, DialogInterface.OnClickListener onOk){
		// A null text falls back to the generic error string.
		errorText=(errorText!=null) ? errorText : context.getResources().getString(R.string.error_generic);
		showDialog(context, android.R.drawable.ic_dialog_alert, "Errore", errorText, onOk);
	}
	
	/**
	 * Info dialog from string resources (localizable)
	 */	
	public static void showInfo(Context context, int title, int msg){
		Resources res = context.getResources();
		showInfo(context, res.getString(title), res.getString(msg));
	}
	
	/**
	 * Info dialog
	 */	
	public static void showInfo(Context context, String title, String msg){
		showDialog(context, android.R.drawable.ic_dialog_info, title, msg, null);
	}
	
	public static void startAnimationDrawable(AnimationDrawable ad){
		new Thread(new AnimationStartRunnable(ad)).start();
	}
	
	public static void startAnimationDrawable(View v){
		// The view's background must be an AnimationDrawable, or this throws ClassCastException.
		startAnimationDrawable((AnimationDrawable)v.getBackground());
	}
	
	public static void stopAnimationDrawable(AnimationDrawable ad){
		ad.stop();
	}
	
	public static void stopAnimationDrawable(View v){
		((AnimationDrawable)v.getBackground()).stop();
	}
	
	/**
	 * Starts the animation after a short delay
	 */
	static class AnimationStartRunnable implements Runnable{
		AnimationDrawable drawable;
		
		/**
		 * @param ad	The Drawable
		 */
		public AnimationStartRunnable(AnimationDrawable ad){
			drawable=ad;
		}
		
		public void run(){
			try {
				synchronized(this) {
				   // Nothing ever notifies this monitor, so the wait always runs the full 500 ms.
				   // An interrupt only ends it early.
				   wait(500);
				}			
			}catch(Exception e){
				e.printStackTrace();
			}
			drawable.start();
		}
	}
}
