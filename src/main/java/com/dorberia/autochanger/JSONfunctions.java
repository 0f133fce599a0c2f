package com.dorberia.autochanger;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a URL and parses its body as a JSON object.
 */
public class JSONfunctions {

	/**
	 * Returns null when the request fails, the server answers an error, or the body is not JSON.
	 */
	public static JSONObject getJSONfromURL(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status but 200 gives null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// The whole body is held in memory before it is parsed.
			SettingsActivity.copyStream(is, body);
			is.close();
			// A body that is not a JSON object throws here and falls to the catch, so the caller
			// gets null.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("JSONfunctions", url, e);
			return null;
		}
	}
}
