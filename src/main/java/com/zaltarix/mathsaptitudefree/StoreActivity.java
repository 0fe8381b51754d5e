/*
 * Shows a list of apps fetched from the store service and lets the user open one. onCreate posts a
 * list request, and the callback hands the JSON array to StoreListAdapter through showList.
 * Tapping a row reads that row's JsonObject from the adapter and opens its link with a view intent
 * via launchMarket. It then reports the row's id to the same service and logs only whether the
 * report went through.
 */
package com.zaltarix.mathsaptitudefree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class StoreActivity extends Activity{

	
	private AdView adView;
	private StoreListAdapter listAdapter;
	private ListView store_list;
	private TextView title;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        Typeface custom_font = Typeface.createFromAsset(getAssets(),"fonts/majallab.ttf");
		
		title = (TextView) findViewById(R.id.title_store);
		title.setTypeface(custom_font);
		
        store_list = (ListView) findViewById(R.id.store_listview);
        
        Ion.with(getApplicationContext()).load("http://app-backend.example/2014/android/controller/app_store.php")
        .setBodyParameter("action", "getList")
        .setBodyParameter("app_id", "YOUR_APP_ID")
        .asJsonArray().setCallback(new FutureCallback<JsonArray>() {
            @Override
            public void onCompleted(Exception e, JsonArray result) {
                // On failure only a toast appears and no adapter is set, so the list stays empty.
                if(e!=null){
               	 Log.e("Store List Exception",e.toString());
               	 Toast.makeText(StoreActivity.this, "Error loading store", Toast.LENGTH_SHORT).show();
               } 
               else {
            	   // The size check keeps get(0) from failing on an empty array. It only logs the
            	   // first entry's name.
            	   if (result.size() > 0)
            	   Log.e("name", result.get(0).getAsJsonObject().get("name").getAsString());
            	   showList(result);
               }
            }
        });
        
        store_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				// The cast requires the adapter's getItem to return the JsonObject for that row.
				// Its "link" and "id" fields are then read directly.
				final JsonObject jobj = (JsonObject) store_list
						.getAdapter().getItem(position);
				String linkmarket = jobj.get("link")
						.getAsString();
				launchMarket(linkmarket);
				
				 // The click report is sent after launchMarket returns, whether or not an app
				 // could open the link. The response is only logged.
				 Ion.with(getApplicationContext()).load("http://app-backend.example/2014/android/controller/app_store.php")
			        .setBodyParameter("action", "connectServer")
			        .setBodyParameter("app_id", "YOUR_APP_ID")
			        .setBodyParameter("click_id", jobj.get("id").getAsString())
			        .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
			            @Override
			            public void onCompleted(Exception e, JsonObject result) {
			                if(e!=null){
			               	 Log.e("clicked_app_id","not sent");
			               } 
			               else {
			            	   Log.e("clicked_app_id","sent : " + result.toString());
			               }
			            }
			        });
				
			}
		});
	}
	
	/**
	 * Opens the link with ACTION_VIEW so any app that handles the URI can take it. When none does,
	 * startActivity throws ActivityNotFoundException and a toast is shown instead.
	 */
	private void launchMarket(String link) {
		Uri uri = Uri.parse(link);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app,Try again Later",
					Toast.LENGTH_LONG).show();
		}
	}
	
	private void showList(JsonArray result) {
		// Each list that arrives gets a new adapter, which replaces any earlier one.
		listAdapter = new StoreListAdapter(result,this);
		store_list.setAdapter(listAdapter);
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the main screen is opened explicitly.
        finish();
 		Intent i = new Intent();
 		i.setClassName(this, "com.zaltarix.mathsaptitudefree.MathsAptitudeMainActivity");
 		startActivity(i);
	}
}
