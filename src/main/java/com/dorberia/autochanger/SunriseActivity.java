/*
 * Shows a grid of wallpapers fetched as JSON from a fixed URL, with an ad, when a network is up;
 * otherwise it shows an alert. DownloadJSON parses each "wallpaper" entry on a background thread.
 * It collects ids and full-image URLs, and sends each full URL to the UI thread through progress
 * updates. onPostExecute turns the lists into arrays, shares them through GlobalVariable1 and
 * fills the GridView. A tapped cell stores its position and opens FullSunrise. Back asks for
 * confirmation, and onDestroy cancels a running download.
 */
package com.dorberia.autochanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SunriseActivity extends Activity implements DialogInterface.OnClickListener {
	
	JSONArray wallpapers = null;
	JSONArray jsonarray = null;
	JSONObject jsonobject = null;
	/**
	 * img_url is appended on the UI thread, and img_id and android_img on the background thread.
	 * All three get one value per entry in the same order, so index i names the same wallpaper in
	 * each.
	 */
	ArrayList<String> img_url = new ArrayList<String>();
	ArrayList<String> img_id = new ArrayList<String>();
	ArrayList<String> android_img = new ArrayList<String>();
	String[] android_img_array;
	/**
	 * Rebuilt on each run: one map per entry holding the thumbnail URL and id.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	ProgressDialog mProgressDialog;
	ListViewAdapter adapter;
	Bundle bundle;
	String[] array, array_id;
	/**
	 * JSON keys read from each entry: id, and under "images" the thumbnail and full-image URLs.
	 */
	static String TAG_IMAGE_THUMB = "image_thumb";
	static String TAG_IMAGE4 = "image4";
	static String TAG_WALLPAPER="wallpaper";
	static String TAG_IMAGES="images";
	static final String TAG_ID = "id";
	private Typeface typeface;
	GridView Gridview;
	/**
	 * Kept so that onDestroy can cancel the task.
	 */
	AsyncTask<Void, String, Void> download;

	private static String url = "http://wallpapers.example/mobile/girlwallpaper/api.php?category=holiday&device=all&hits=all";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sunrise);
		
		if (isOnline()) {

			AdView mAdView = (AdView) findViewById(R.id.adview);

			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
	
		// execute() returns the task itself, which is kept here for cancelling.
		download = new DownloadJSON().execute();
		} else {
			alertbox("No Internet", "Please Conntect The Internet");
			
	}

		
	}

	@Override
	protected void onDestroy() {
		// A rotation destroys this screen while the download may still run: its result and its
		// dialog go with the screen, and the new screen downloads again.
		if (download != null)
			download.cancel(true);
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * The message view is found after show(), then its typeface is set.
	 */
	protected void alertbox(String title, String mymessage) {
		
		AlertDialog da = new AlertDialog.Builder(this).setTitle(title)
				.setPositiveButton(android.R.string.ok, this)
				.setMessage(mymessage).show();

				TextView textView = (TextView) da.findViewById(android.R.id.message);
				da.setCancelable(true);
				textView.setTypeface(typeface);
	}
	/**
	 * Offline when no active network is reported, or it is not connected or not available; a toast
	 * is shown as a side effect.
	 */
	public boolean isOnline() {
		boolean value = true;
		ConnectivityManager con = (ConnectivityManager) getApplicationContext()
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = con.getActiveNetworkInfo();

		if (info == null || !info.isConnected() || !info.isAvailable()) {

			Toast.makeText(getApplicationContext(), "No Internet connection!",
					Toast.LENGTH_LONG).show();
			value = false;
		}
		return value;
	}
	
	/**
	 * Empty; it serves only as alertbox's OK listener, so OK just dismisses.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows a confirmation dialog and takes the key, so the activity stays until Yes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setIcon(R.drawable.icnsmall);
			alertbox.setTitle(getResources().getString(R.string.app_name));
			alertbox.setMessage("You Want To Exit From HDWallpaper?");
			alertbox.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							// onBackPressed does not pass through onKeyDown, so this finishes the
							// activity instead of reopening the dialog.
							onBackPressed();
						}
					});

			alertbox.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

						}

					});
			alertbox.show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	// DownloadJSON AsyncTask
	private class DownloadJSON extends AsyncTask<Void, String, Void> {
		
		/**
		 * Runs on the UI thread before doInBackground, so the dialog is up while the fetch runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(SunriseActivity.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Auto Wallpaper Change");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.show();
			// Set progressdialog indeterminate false
			mProgressDialog.setIndeterminate(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array list
			arraylist = new ArrayList<HashMap<String, String>>();
			// Retrieve JSON Objects from the given URL address
			JSONObject jo = JSONfunctions.getJSONfromURL(url);

			// getJSONfromURL returns null when the list can't be had: the grid stays empty.
			if (jo == null)
				return null;
			try {
				// Locate the array name in JSON
				wallpapers = jo.getJSONArray(TAG_WALLPAPER);
				// getJSONObject and getString throw on a missing key, which ends the whole loop.
				// If entry 3 has no "images", entries 0–2 stay and the rest are lost.
				for (int i = 0; i < wallpapers.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject jsonobject = wallpapers.getJSONObject(i);

					String id=jsonobject.getString(TAG_ID);

					// Locate the images obj in the JSON object
					JSONObject images = jsonobject.getJSONObject(TAG_IMAGES);
					// Retrieve the thumbnail url
					String thumbnailUrl = images.getString(TAG_IMAGE_THUMB);
					// Put the thumbnail url and id into the map
					map.put(TAG_IMAGE_THUMB,thumbnailUrl);
					map.put(TAG_ID, id);

					// Retrieve the full image url
					String fullImageUrl = images.getString(TAG_IMAGE4);
					// Posts the full URL to the UI thread, where onProgressUpdate appends it to
					// img_url.
					publishProgress(fullImageUrl);
					
					
					android_img.add(fullImageUrl);
					img_id.add(id);
					arraylist.add(map);
				}
				
				
			} catch (JSONException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			img_url.add(values[0]);
		}
		
		@Override
		protected void onPostExecute(Void args) {
			// Runs on the UI thread after doInBackground, including when the fetch returned null,
			// which gives empty arrays and an empty grid. The grid adapter gets the full-image
			// URLs from img_url.
			array = img_url.toArray(new String[img_url.size()]);
			array_id = img_id.toArray(new String[img_id.size()]);
			android_img_array = android_img.toArray(new String[android_img.size()]);
			
			// The three arrays are shared through GlobalVariable1 together with the position
			// stored on a click.
			GlobalVariable1.setArray(array);
			GlobalVariable1.setArray_Id(array_id);
			GlobalVariable1.setArray_Url(android_img_array);
			Gridview = (GridView) findViewById(R.id.Gridview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(SunriseActivity.this, array);
			// Set the adapter to the GridView
			Gridview.setAdapter(adapter);
			// Close the progressdialog
			mProgressDialog.dismiss();

			Gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					startImagePagerActivity(position);
				}

				private void startImagePagerActivity(int position) {
					// The position goes through GlobalVariable1, so FullSunrise is started with no
					// extras.
					GlobalVariable1.setTabno(position);
					Intent i = new Intent(SunriseActivity.this,
							FullSunrise.class);

					startActivity(i);
				}
			});
		
			super.onPostExecute(args);
		}
	}

	
}
