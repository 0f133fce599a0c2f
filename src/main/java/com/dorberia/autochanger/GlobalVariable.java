/*
 * Keeps process-wide values in static fields: strings, two drawables, a height and width, a time
 * value, string arrays, and lists and maps of bitmaps. Each setter just assigns a field and each
 * getter returns it, so a value stored by one screen is what any later reader sees until it is set
 * again. Because the fields are static, the instance accessors read the same values as the static
 * ones, whichever instance they are called on.
 */
package com.dorberia.autochanger;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalVariable extends Application {
	public static String url;
	public static String params;
	public static String stop;
	/**
	 * Fields without an initializer start as 0 or null, so getTime, getheight, getwidth and
	 * getTabno return 0, and the object getters return null until their setters run.
	 */
	static long time;
	public static String path;
	public static String path1;
	private static int height;
	/**
	 * Created once with the class; set_hashmap adds to it, and a repeated name replaces the
	 * earlier bitmap.
	 */
	private static HashMap<String, Bitmap> cachmap = new HashMap<String, Bitmap>();
	private static Drawable image;
	private static Drawable image1;
	private static int width;
	public static String[] array;
	public static String[] android_img_array;
	public static String[] array_id;
	public static ArrayList<HashMap<String, Bitmap>> img_id;
	public static ArrayList<HashMap<String, Bitmap>> android_img;
	public static HashMap<String, Bitmap> img_url;
	public static int tabno;
	public static void setTime(long en) {
		time = en;
	}

	public static long getTime() {
		return time;
	}

	public static void setheight(int en) {
		height = en;
	}

	public static int getheight() {
		return height;
	}

	public static void setwidth(int en) {
		width = en;
	}

	public static int getwidth() {
		return width;
	}

	public static void setImage(Drawable bit) {
		image = bit;
	}

	public static Drawable getImage() {
		return image;
	}

	public static void setImage1(Drawable bit) {
		image1 = bit;
	}

	public static Drawable getImage1() {
		return image1;
	}

	public static void set_hashmap(String name, Bitmap icon) {
		cachmap.put(name, icon);
	}

	/**
	 * Returns the map itself rather than a copy, so changes the caller makes show up for every
	 * later reader.
	 */
	public static HashMap<String, Bitmap> get_hashmap() {
		return cachmap;
	}

	public static String getParams_2() {
		return params;
	}

	public static void setParams(String aparams) {
		params = aparams;
	}

	public static String[] getArray() {
		return array;
	}

	public static void setArray(String[] aArray) {
		array = aArray;
	}

	public static String[] getArray_Id() {
		return array_id;
	}

	public static void setArray_Id(String[] aArray_Id) {
		array_id = aArray_Id;
	}

	/**
	 * Instance method over a static field: it needs an object to call, but any instance returns
	 * the same url.
	 */
	public String getUrl() {
		return url;
	}

	public static void setUrl(String value) {
		url = value;
	}

	public static String getString() {
		return stop;
	}

	public static void setString(String value) {
		stop = value;
	}

	public String getImgPath() {
		return path;
	}

	public static void setImgPath(String value) {
		path = value;
	}

	public String getImgPath1() {
		return path1;
	}

	public static void setImgPath1(String value) {
		path1 = value;
	}

	public static HashMap<String, Bitmap> getimg_url() {
		return img_url;
	}

	public void setimg_url(HashMap<String, Bitmap> aImg_url) {
		img_url = aImg_url;
	}

	public ArrayList<HashMap<String, Bitmap>> getimg_id() {
		return img_id;
	}

	public void setimg_id(ArrayList<HashMap<String, Bitmap>> aImg_id) {
		img_id = aImg_id;
	}
	public static  ArrayList<HashMap<String, Bitmap>> getArrayList() {
		return android_img;
	}
	public void setArrayList(ArrayList<HashMap<String, Bitmap>> Arraylist) {
		android_img = Arraylist;
	}

	public static  String[] getArray_url() {
		return android_img_array;
	}

	public static  void setArray_Url(String[] aArray_Url) {
		android_img_array = aArray_Url;
	}
	public static int getTabno() {
		return tabno;
	}

	public static void setTabno(int tabNumber) {
		tabno = tabNumber;
	}
	public static  HashMap<String, Bitmap> get_hasmap() {
		return null;
	}
	
}
