// Stand-in for the legacy Facebook Android SDK's FacebookError (an error reported by Facebook).
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
