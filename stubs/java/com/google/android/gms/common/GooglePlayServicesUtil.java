// Stand-in for Google Play services' GooglePlayServicesUtil: its presence marks the ad library as available.
package com.google.android.gms.common;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}
}
