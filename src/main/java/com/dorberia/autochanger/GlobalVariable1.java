/*
 * Holds a second, separate set of static values for the app: strings, string arrays, lists and
 * maps of bitmaps, a tab number and a name-to-bitmap map. These fields belong to this class alone,
 * so setting a value here leaves the same-named field in GlobalVariable unchanged, and the
 * reverse.
 */
package com.dorberia.autochanger;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalVariable1 extends Application {
	public static String url;
	public static String params;
	public static String[] array;
	public static String[] android_img_array;
	public static String[] array_id;
	public static ArrayList<HashMap<String, Bitmap>> img_id;
	public static ArrayList<HashMap<String, Bitmap>> android_img;
	public static HashMap<String, Bitmap> img_url;
	/**
	 * set_hashmap puts into this one map, replacing any bitmap already stored under the same name,
	 * and get_hashmap hands out the map itself.
	 */
	private static HashMap<String, Bitmap> cachmap = new HashMap<String, Bitmap>();
	public static int tabno;
	public static void set_hashmap(String name, Bitmap icon) {
		cachmap.put(name, icon);
	}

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
	 * Needs an instance to call but reads the static url, so every instance returns the same
	 * value; the instance accessors for img_url, img_id and android_img work the same way.
	 */
	public String getUrl() {
		return url;
	}

	public static void setUrl(String value) {
		url = value;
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
}
