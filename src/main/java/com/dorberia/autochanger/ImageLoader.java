/*
 * Downloads each image URL on a shared pool thread and decodes it into a bitmap, then posts the
 * bitmap to the main thread to set on the view. DisplayImage returns at once, and any failure is
 * only logged.
 */
package com.dorberia.autochanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads and decodes images off the main thread, then sets each bitmap on its view from the
 * main thread.
 */
public class ImageLoader {
	/**
	 * Static, so every ImageLoader shares these three threads and at most three downloads run at
	 * once.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());
	Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream is = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// Views may only be changed on the main thread, so the bitmap is posted there.
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Log.e("ImageLoader", url, e);
				}
			}
		});
	}
}
