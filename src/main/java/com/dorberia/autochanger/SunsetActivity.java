/*
 * When a network is available, this screen requests a banner ad and starts a background task that
 * fetches a JSON wallpaper list from a fixed URL; when there is none, it only shows an alert. The
 * task collects each entry's id and TAG_IMAGE4 URL into the instance lists. On completion it
 * copies them into arrays, hands them to GlobalVariable, shows the img_url array in a grid and
 * then attaches a click listener. A tap stores the cell position in GlobalVariable and starts
 * FullSunset. Back asks for confirmation before leaving.
 */
package com.dorberia.autochanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SunsetActivity extends Activity implements
		DialogInterface.OnClickListener {
	// Declare Variables
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListViewAdapter adapter;
	ProgressDialog mProgressDialog;
	/**
	 * img_url is filled on the UI thread through onProgressUpdate, while img_id and android_img
	 * are filled on the background thread in doInBackground.
	 */
	ArrayList<String> img_url = new ArrayList<String>();
	ArrayList<String> img_id = new ArrayList<String>();
	ArrayList<String> android_img = new ArrayList<String>();
	// Declare Variables
	JSONArray wallpapers = null;
	ArrayList<HashMap<String, String>> arraylist;
	String[] array;
	String[] array_id;
	String[] android_img_array;
	/**
	 * Keys read from the response, which is expected to look like
	 * {"wallpaper":[{"id":..,"images":{"image_thumb":..,"image4":..}}]}.
	 */
	static String TAG_WALLPAPER = "wallpaper";
	static String TAG_IMAGES = "images";
	static String TAG_IMAGE_THUMB = "image_thumb";
	static String TAG_IMAGE4 = "image4";
	Bundle bundle;
	static final String TAG_ID = "id";
	private Typeface typeface;
	// JSON URL
	private static String url = "http://www.wallpapers.example/mix_wallpapers/all_hd/api.php?category=love&device=all&hits=all";

	GridView Gridview;
	/**
	 * Kept so onDestroy can cancel the task that is still running.
	 */
	AsyncTask<Void, String, Void> download;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Get the view from sunset.xml
		setContentView(R.layout.sunset);
		// Offline, no task is started, so the grid never gets an adapter or a click listener.
		if (isOnline()) {
			AdView mAdView = (AdView) findViewById(R.id.adview1);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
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
	 * True only when an active network exists and it is both connected and available;
	 * getActiveNetworkInfo gives null when there is no active network.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * The OK button routes to this activity's empty onClick, so pressing it only closes the
	 * dialog.
	 */
	protected void alertbox(String title, String mymessage) {
		AlertDialog ad1 = new AlertDialog.Builder(this)
				.setTitle(title)
				.setPositiveButton(android.R.string.ok, this)
				.setMessage(mymessage)
				.show();
		// The message view can only be found after show(), because the dialog builds its views
		// then.
		TextView textView = (TextView) ad1.findViewById(android.R.id.message);
		ad1.setCancelable(true);
		textView.setTypeface(typeface);
	}

	public void onClick(DialogInterface dialog, int which) {

	}

	// Download JSON File
	private class DownloadJSON extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(SunsetActivity.this);
			mProgressDialog.setTitle("Auto Wallpaper Change");
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array to populate the data
			arraylist = new ArrayList<HashMap<String, String>>();
			JSONObject jo = JSONfunctions.getJSONfromURL(url);
			// getJSONfromURL returns null when the list can't be had: the grid stays empty.
			if (jo == null)
				return null;
			try {

				// A missing "wallpaper" key throws here, is caught below, and leaves all lists
				// empty, so the grid shows nothing.
				wallpapers = jo.getJSONArray(TAG_WALLPAPER);

				// If a JSONException stops the loop part way, the entries before it stay in the
				// lists. One entry without the TAG_IMAGE4 key leaves img_id one longer than
				// android_img.
				for (int i = 0; i < wallpapers.length(); i++) {

					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject c = wallpapers.getJSONObject(i);

					String id = c.getString(TAG_ID);

					JSONObject images = c.getJSONObject(TAG_IMAGES);

					String thumbnailUrl = images.getString(TAG_IMAGE_THUMB);
					map.put(TAG_IMAGE_THUMB, thumbnailUrl);
					map.put(TAG_ID, id);
					img_id.add(id);

					String fullImageUrl = images.getString(TAG_IMAGE4);
					// The TAG_IMAGE4 value is sent, not the TAG_IMAGE_THUMB value, so img_url and
					// android_img hold the same strings.
					publishProgress(fullImageUrl);
					android_img.add(fullImageUrl);

					// Set the JSON Objects into the array
					arraylist.add(map);
					arraylist.add(map);
				}
			} catch (JSONException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * AsyncTask queues these calls to the UI thread ahead of the result, so img_url is
		 * complete by the time onPostExecute runs.
		 */
		protected void onProgressUpdate(String... image_thumb) {
			super.onProgressUpdate(image_thumb);
			img_url.add(image_thumb[0]);
		}

		@Override
		protected void onPostExecute(Void args) {
			// The grid shows this array, so with three entries there are three cells, and
			// positions 0 to 2 index into array, array_id and android_img_array.
			array = img_url.toArray(new String[img_url.size()]);
			array_id = img_id.toArray(new String[img_id.size()]);
			android_img_array = android_img
					.toArray(new String[android_img.size()]);
			// All three arrays reach GlobalVariable before the click listener is attached, so any
			// tap comes after they are set.
			GlobalVariable.setArray(array);
			GlobalVariable.setArray_Id(array_id);
			GlobalVariable.setArray_Url(android_img_array);
			// Locate the GridView in sunset.xml
			Gridview = (GridView) findViewById(R.id.Gridview2);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(SunsetActivity.this, array);
			// Binds the Adapter to the GridView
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

					// The position is the grid index, which is the same index used in the three
					// arrays.
					GlobalVariable.setTabno(position);

					Intent i = new Intent(SunsetActivity.this,
							FullSunset.class);
					startActivity(i);

				}
			});
			super.onPostExecute(args);

		}
	}

	/**
	 * Back is consumed by returning true; only "Yes" calls onBackPressed to leave, "No" just
	 * closes the dialog, and other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setIcon(R.drawable.icnsmall);
			alertbox.setTitle(getResources().getString(R.string.app_name));
			alertbox.setMessage("You Want To Exit From HDWallpaper?");
			alertbox.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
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

}
