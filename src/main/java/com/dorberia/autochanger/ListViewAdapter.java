/*
 * Shows one row per string in the given array, each row an image view that the string is handed to
 * for loading through an ImageLoader built from the activity's application context.
 */
package com.dorberia.autochanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ListViewAdapter extends BaseAdapter {
	private Activity activity;
	LayoutInflater inflater, inflater1, inflater2;
	String[] data1;
	Context context;
	String resultp1;
	ImageLoader imageLoader;

	@SuppressLint("ServiceCast")
	public ListViewAdapter(Activity a, String[] d) {
		activity = a;
		data1 = d;
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	// Total number of rows
	public int getCount() {
		// A null array passed to the constructor makes this throw NullPointerException.
		return data1.length;
	}

	/**
	 * Rows carry no item object, and getItemId returns 0 for every position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and convertView is not reused.
		View vi = inflater.inflate(R.layout.inbox_list_item1, null);
		ImageView images = (ImageView) vi.findViewById(R.id.flag);
		imageLoader.DisplayImage(data1[position], images);
		return vi;
	}
}
