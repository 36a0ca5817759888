/*
 * Only the package's presence is checked; the real check also looks at its version, enabled state
 * and signature, and can return other codes such as SERVICE_VERSION_UPDATE_REQUIRED.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' availability check: SUCCESS when the Play services package
 * is installed on the device, else SERVICE_MISSING.
 */
public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}

}
