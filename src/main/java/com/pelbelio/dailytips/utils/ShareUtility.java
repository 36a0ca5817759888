/*
 * Builds a plain-text send intent, asks the package manager which activities accept it, and pins
 * the intent to the first one whose package name contains the given word, adding subject and text
 * only then; null means no package matched.
 */
package com.pelbelio.dailytips.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Sends a text straight to one installed app
 */
public class ShareUtility {

	/**
	 * @param app
	 *            a word of the app's package name, such as "twitter"
	 * @return a send intent aimed at that app, or null if none is installed
	 */
	public static Intent getShareIntent(Context context, String app, String subject, String text) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(share, 0)) {
			// A substring test, so "twitter" matches com.twitter.android, and the query's result
			// order decides between several matches.
			if (info.activityInfo.packageName.contains(app)) {
				share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				share.putExtra(Intent.EXTRA_SUBJECT, subject);
				share.putExtra(Intent.EXTRA_TEXT, text);
				return share;
			}
		}
		return null;
	}

}
