// Stand-in for the legacy Facebook Android SDK's DialogError (an error of a Facebook dialog).
package com.facebook.android;

public class DialogError extends Throwable {
}
