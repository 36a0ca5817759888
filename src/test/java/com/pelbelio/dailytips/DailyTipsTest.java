/*
 * Drives the app's activities under Robolectric, starting from the launcher intent, and checks the
 * day's tip, the choice of language file, swipe stepping, list filtering and picking, sharing, ad
 * requests and back handling. Robolectric only records the activities an activity starts, so each
 * test builds the next activity by hand from the recorded intent. Tip texts are compared against
 * TIPS, using the same day index the app is expected to use.
 */
package com.pelbelio.dailytips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.pelbelio.dailytips.utils.JSONParser;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs, run through the app as the launcher and its activities start it
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTipsTest {

	// tipslist.json's tips, in order
	private static final String[] TIPS = { "Drink a glass of water when you wake up.", "Walk for twenty minutes a day.", "Go to bed at the same time every night." };
	private Context app = RuntimeEnvironment.getApplication();
	/**
	 * DAY_OF_YEAR starts at 1, so subtracting 1 and taking the remainder by the three tips cycles
	 * 0, 1, 2; day 32 gives 31 % 3 = 1, the walking tip.
	 */
	private int today = (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1) % 3;
	/**
	 * Kept from the latest start so a test can run lifecycle steps such as pause and resume on
	 * that same activity.
	 */
	private ActivityController<DailyTips> controller;

	private DailyTips start() {
		// The package manager's launch intent starts DailyTips as the launcher does; setup runs
		// create, start and resume and makes the window visible.
		controller = Robolectric.buildActivity(DailyTips.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return controller.setup().get();
	}

	private TipsList openList() {
		DailyTips tips = start();
		tips.findViewById(R.id.list).performClick();
		// The started intent is read from the shadow and must name TipsList before the list
		// activity is built from it.
		Intent list = shadowOf(tips).getNextStartedActivity();
		assertEquals(TipsList.class.getName(), list.getComponent().getClassName());
		return Robolectric.buildActivity(TipsList.class, list).setup().get();
	}

	/** Types into the list's text filter and waits for the rows to change */
	private static ListView filter(ListView rows, String text) throws InterruptedException {
		// Filtering runs asynchronously, so this waits while the row count is still the full
		// three, for up to 100 rounds of 20 ms, idling the main looper each round so posted
		// results apply; if the count never changes it returns anyway and the caller's asserts
		// decide.
		rows.setFilterText(text);
		for (int i = 0; i < 100 && rows.getCount() == TIPS.length; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return rows;
	}

	private static void fling(View view, float fromX, float toX) {
		// Down, move and up along y 300 over 100 ms; 20 to 300 is 280 px of purely horizontal
		// travel, past OnSwipeTouchListener's 100 px and 100 px/s limits.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	private static String shown(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tips)).getText().toString();
	}

	@Test
	public void startShowsTheTipOfTheDayWrappedToTheTipCount() {
		DailyTips tips = start();
		assertEquals(TIPS[today], shown(tips));
		// The default of -1 makes a missing "day" key fail instead of matching index 0.
		assertEquals(today, tips.getPreferences(Context.MODE_PRIVATE).getInt("day", -1));
	}

	@Test
	public void readsTheFileOfTheLanguageOnResume() throws Exception {
		DailyTips tips = start();
		// The locale changes only after start, so the pause and resume must reload the tips for
		// the shown text to come from the Spanish asset.
		Locale.setDefault(new Locale("es"));
		controller.pause().resume();
		assertTrue(JSONParser.loadJSONFromAsset(tips, "es").contains(shown(tips)));
		// Pairs of language code and asset base name; "it" has no file of its own and must get the
		// default tipslist.
		String[] files = { "es", "tipslistspanish", "ja", "tipslistjapan", "th", "tipslistthai", "fr", "tipslistfranch", "ru", "tipslistrussia", "de", "tipslistgerman", "it", "tipslist" };
		for (int i = 0; i < files.length; i += 2) {
			// Each asset is read whole as UTF-8 and must equal what the parser returns for that
			// code.
			assertEquals(new String(app.getAssets().open(files[i + 1] + ".json").readAllBytes(), "UTF-8"), JSONParser.loadJSONFromAsset(tips, files[i]));
		}
	}

	@Test
	public void flingsStepThroughTheTipsAndWrapBothWays() {
		DailyTips tips = start();
		View screen = tips.getWindow().getDecorView();
		// Right flings step forward and wrap; with today 2, k = 1, 2, 3 gives tips 0, 1, 2.
		for (int k = 1; k <= 3; k++) {
			fling(screen, 20, 300);
			assertEquals(TIPS[(today + k) % 3], shown(tips));
		}
		// Left flings step back; adding 3 before the remainder keeps the index non-negative, so
		// today 0 with k = 1 gives tip 2.
		for (int k = 1; k <= 3; k++) {
			fling(screen, 300, 20);
			assertEquals(TIPS[(today + 3 - k) % 3], shown(tips));
		}
	}

	@Test
	public void listShowsEveryTipInOrderAndFilters() throws Exception {
		ListView rows = openList().getListView();
		for (int i = 0; i < 3; i++) {
			assertEquals(TIPS[i], rows.getItemAtPosition(i));
		}
		// Only the second tip contains "Walk", so one row must remain.
		filter(rows, "Walk");
		assertEquals(1, rows.getCount());
		assertEquals(TIPS[1], rows.getItemAtPosition(0));
	}

	@Test
	public void pickingAFilteredRowShowsThatTip() throws Exception {
		TipsList list = openList();
		// Filtered row 0 must give tip 1, not the full list's first tip.
		filter(list.getListView(), "Walk").performItemClick(null, 0, 0);
		Intent pick = shadowOf(list).getNextStartedActivity();
		assertEquals(TIPS[1], shown(Robolectric.buildActivity(DailyTips.class, pick).setup().get()));
	}

	@Test
	public void shareOpensAChooserAroundTheTip() {
		DailyTips tips = start();
		tips.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(tips).getNextStartedActivity();
		// The share button wraps a plain-text send in a chooser; the text is the current tip, a
		// space, then the app's link.
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Tips", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(TIPS[today] + " http://tips.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tweetGoesToTheTwitterAppOrSaysThereIsNone() {
		DailyTips tips = start();
		tips.findViewById(R.id.twittershare).performClick();
		// With no activity resolving plain-text sends yet, the twitter button can only show a
		// toast.
		assertEquals("Twitter doesnt exist in your device", ShadowToast.getTextOfLatestToast());
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.packageName = "com.twitter.android";
		twitter.activityInfo.name = "com.twitter.android.Compose";
		// Registers an activity for the same plain-text send query that
		// ShareUtility.getShareIntent makes.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
		tips.findViewById(R.id.twittershare).performClick();
		Intent tweet = shadowOf(tips).getNextStartedActivity();
		assertEquals("com.twitter.android.Compose", tweet.getComponent().getClassName());
		assertEquals("Tips", tweet.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(TIPS[today] + " http://tips.example/app", tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void asksForAdsOnlyWhenConnectedWithPlayServices() {
		// Play services is not installed yet, so the first start must not load an ad.
		assertNull(((AdView) start().findViewById(R.id.adMob)).request);
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(playServices);
		assertNotNull(((AdView) start().findViewById(R.id.adMob)).request);
		assertNotNull(((AdView) openList().findViewById(R.id.adMob1)).request);
		// Removing the active network makes the connection check false, so a fresh start must skip
		// the ad again even with Play services present.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(((AdView) start().findViewById(R.id.adMob)).request);
	}

	@Test
	public void backFinishesAndMovesTheTaskToTheBack() {
		DailyTips tips = start();
		// Back must both finish the activity and move its task to the back.
		tips.onBackPressed();
		assertTrue(tips.isFinishing());
		assertTrue(shadowOf(tips).isTaskMovedToBack());
	}

}
