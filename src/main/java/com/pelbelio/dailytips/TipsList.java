package com.pelbelio.dailytips;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelbelio.dailytips.utils.IConnectivityManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class TipsList extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips_list);
		// The extra key must match the one DailyTips puts in its bundle.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_tips, getIntent().getStringArrayListExtra("tipsListArray"));
		setListAdapter(adapter);

		ListView textFilter = findViewById(android.R.id.list);
		textFilter.setTextFilterEnabled(true);

		/*
		 * If there is internet connection, we start downloading the ad for this program
		 */
		IConnectivityManager conn = new IConnectivityManager(this);
		// The ad loads only when a connection exists and Play services report SUCCESS.
		if (conn.isConnected()) {
			int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			if (connectionStatusCode == ConnectionResult.SUCCESS) {

				// Looking for the ad of the Activity
				AdView adView = this.findViewById(R.id.adMob1);

				// Building an ad request
				AdRequest adRequest = new AdRequest.Builder().build();
				// Loads the ad
				adView.loadAd(adRequest);
			}
		}

		// The clicked tip's index in the full list is sent back as "id", also when the rows are
		// filtered. DailyTips then shows that tip instead of the day's tip.
		textFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				// Starting new intent
				Intent i = new Intent(TipsList.this, DailyTips.class);
				// Sending the tip's index in the full list
				i.putExtra("id", getIntent().getStringArrayListExtra("tipsListArray").indexOf(av.getItemAtPosition(position)));
				startActivity(i);
			}
		});
	}
}
