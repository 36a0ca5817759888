/*
 * Looks up the system connectivity service through the stored context and reports a connection
 * only when an active network exists and says it is connected; with no active network the answer
 * is false.
 */
package com.pelbelio.dailytips.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has an internet connection
 */
public class IConnectivityManager {

	private Context context;

	public IConnectivityManager(Context context) {
		this.context = context;
	}

	/**
	 * @return true if the active network is connected
	 */
	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

}
