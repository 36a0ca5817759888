/*
 * Shows one tip a day, read from a language-specific JSON asset, and lets the user step through
 * tips, open the full list or share the shown tip. onCreate stores the day of the year minus one
 * in preferences as the day's tip index. onResume rebuilds the name list and calls init, which
 * loads the tips, wraps that index into range or uses an "id" sent back from TipsList, and
 * displays it. Swipes then move a separate cursor around the list, wrapping at both ends.
 */
package com.pelbelio.dailytips;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbelio.dailytips.utils.IConnectivityManager;
import com.pelbelio.dailytips.utils.JSONParser;
import com.pelbelio.dailytips.utils.OnSwipeTouchListener;
import com.pelbelio.dailytips.utils.ShareUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyTips extends Activity {

	private ImageView shareButton, twitterButton;
	private TextView list;
	private JSONArray tipsList;
	private String lang;
	/**
	 * today is the tip index chosen on load; variableDay is the index currently on screen, moved
	 * by swipes.
	 */
	private int today, variableDay;
	private SharedPreferences sp;
	private TextView tips;
	private ArrayList<String> tipsArray;
	private RelativeLayout swipeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_tips);
		sp = getPreferences(MODE_PRIVATE);
		swipeLayout = findViewById(R.id.swipeLayout);
		lang = Locale.getDefault().getLanguage();
		swipeLayout.setOnTouchListener(new OnSwipeTouchListener(this) {
			@Override
			public void onSwipeRight() {
				try {
					variableDay = variableDay + 1;
					// Wraps past the end, e.g. with 30 tips index 29 becomes 30 and then 0.
					if (variableDay >= tipsList.length()) {
						variableDay = 0;
					}
					JSONObject tip = tipsList.getJSONObject(variableDay);
					tips.setText(tip.getString("name"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSwipeLeft() {
				try {
					variableDay = variableDay - 1;
					if (variableDay < 0) {
						// Wraps below zero, e.g. index 0 becomes -1 and then the last index, 29
						// for 30 tips.
						variableDay = tipsList.length() - 1;
					}
					JSONObject tip = tipsList.getJSONObject(variableDay);
					tips.setText(tip.getString("name"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
		Calendar c = Calendar.getInstance();
		int thisDay = c.get(Calendar.DAY_OF_YEAR);
		System.out.println("Today no. " + thisDay);
		int lastDay = sp.getInt("day", 0);
		// The stored value is rewritten whenever it differs from thisDay - 1, e.g. day 45 stores
		// 44, so the index follows the calendar day.
		if (lastDay == 0 || lastDay != (thisDay - 1)) {
			SharedPreferences.Editor edit = sp.edit();
			edit.putInt("day", (thisDay - 1));
			edit.commit();

		}
		// Read back from preferences so today matches what init will later compare and may
		// overwrite.
		today = sp.getInt("day", 0);
		list = findViewById(R.id.list);
		twitterButton = findViewById(R.id.twittershare);
		shareButton = findViewById(R.id.share);
		tips = findViewById(R.id.tips);
		list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DailyTips.this, TipsList.class);
				Bundle informacion = new Bundle();
				// tipsArray is filled by init in onResume, which runs before any click can reach
				// this listener.
				informacion.putStringArrayList("tipsListArray", tipsArray);
				i.putExtras(informacion);
				startActivity(i);
			}
		});
		twitterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A null intent from ShareUtility leads to the toast below instead of starting an
				// activity.
				Intent twitterIntent = ShareUtility.getShareIntent(DailyTips.this, "twitter", "Tips", tips.getText().toString() + " http://tips.example/app");
				if (twitterIntent != null) {
					startActivity(twitterIntent);
				} else {
					Toast.makeText(DailyTips.this, "Twitter doesnt exist in your device", Toast.LENGTH_LONG).show();
				}
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Tips");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, tips.getText().toString() + " http://tips.example/app");
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});
		/*
		 * If there is internet connection, we start downloading the ad for this program
		 */
		IConnectivityManager conn = new IConnectivityManager(this);
		// Ads are requested only when connected and Google Play services report SUCCESS.
		if (conn.isConnected()) {
			int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			if (connectionStatusCode == ConnectionResult.SUCCESS) {
				// Looking for the ad of the Activity
				AdView adView = this.findViewById(R.id.adMob);

				// Building an ad request
				AdRequest adRequest = new AdRequest.Builder().build();

				// Loads the ad
				adView.loadAd(adRequest);
			}
		}

	}

	private void init() {
		try {
			JSONObject obj = new JSONObject(JSONParser.loadJSONFromAsset(this, lang));
			tipsList = obj.getJSONArray("tips");
			// If a tip was selected from the list, show that one
			if (getIntent().getExtras() != null) {
				// A tip chosen in TipsList arrives as its index in the full list. Because the list
				// was built in tipsList order, it is used directly as the index and replaces the
				// day's tip.
				today = getIntent().getExtras().getInt("id");
			} else {
				// Day indices can exceed the tip count, so they wrap, e.g. 200 with 30 tips
				// becomes 200 % 30 = 20, which is also saved.
				if (today >= tipsList.length()) {
					SharedPreferences.Editor edit = sp.edit();
					edit.putInt("day", (today % tipsList.length()));
					edit.commit();
					today = sp.getInt("day", 0);
				}
			}
			// Swipes start from the tip shown now, including one picked in TipsList.
			variableDay = today;
			JSONObject tip = tipsList.getJSONObject(today);
			tips.setText(tip.getString("name"));
			// Names are added in tipsList order, so a name's position here equals its JSON index,
			// which TipsList relies on when sending "id".
			for (int i = 0; i < tipsList.length(); i++) {
				JSONObject mtip = tipsList.getJSONObject(i);
				tipsArray.add(mtip.getString("name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read so a locale change while paused selects the matching asset.
		lang = Locale.getDefault().getLanguage();
		// A new list on each resume keeps init from appending the names a second time.
		tipsArray = new ArrayList<String>();
		init();
	}

	@Override
	public void onBackPressed() {
		// The activity is finished and its task sent to the background rather than returning to a
		// previous screen.
		finish();
		moveTaskToBack(true);
	}
}
