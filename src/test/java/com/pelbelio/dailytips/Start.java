/*
 * Launches DailyTips under Robolectric with the launch intent for the app's package, as a home
 * screen would, and prints the tip it shows; nothing is asserted.
 */
package com.pelbelio.dailytips;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: launches DailyTips as the launcher would and prints today's tip
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		// The package name is written out here, so it must match the application id for a launch
		// intent to be found.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pelbelio.dailytips");
		DailyTips app = Robolectric.buildActivity(DailyTips.class, launch).setup().get();
		System.out.println("Today's tip: " + ((TextView) app.findViewById(R.id.tips)).getText());
	}

}
