/*
 * Drives the Settings tab's two image previews as a user would: tap a preview, answer its dialog,
 * return a gallery pick, run the crop screen on the copied file, and reopen the tab from the
 * intent Settings starts. pickAndCrop checks that whole path for one preview. The last test checks
 * that a declined dialog, a cancelled pick or a failed crop copies nothing new and starts no
 * reopen. The tests share GlobalVariable's static paths and the storage that is mounted before
 * each test.
 */
package com.dorberia.autochanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Native graphics, so that a file that is not an image fails to decode as on a phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsImageTest {
	/**
	 * A 40 by 30 PNG made fresh for each test; the last test overwrites it with text so that the
	 * crop fails.
	 */
	private File picked;

	/** A phone with its storage mounted, and a picture in its gallery. */
	@Before
	public void mountStorage() throws Exception {
		// The picked image is copied to external storage and read back from there, so storage must
		// report mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		picked = File.createTempFile("picked", ".png");
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Opens the Settings tab as MainActivity does when an intent with tabNumber "2" starts it. */
	private static SettingsActivity openSettings(Intent intent) throws Exception {
		// The tab check confirms the tabNumber extra reached MainActivity. The tab's content is an
		// Intent, and building its activity gives the SettingsActivity the tab would host.
		MainActivity main = (MainActivity) Screens.build(intent).get();
		assertEquals(2, main.getTabHost().getCurrentTab());
		return (SettingsActivity) Screens.build(
				shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent()).get();
	}

	private static SettingsActivity openSettings() throws Exception {
		return openSettings(new Intent().setClassName("com.dorberia.autochanger", MainActivity.class.getName())
				.putExtra("tabNumber", "2"));
	}

	/** Taps a preview and answers its dialog; gives the gallery pick that started, if any. */
	private static ShadowActivity.IntentForResult tapPreview(SettingsActivity settings, int preview, int answer) {
		settings.findViewById(preview).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(answer).performClick();
		// Runs the click handler the dialog posted, so that any start it makes is recorded before
		// it is read.
		shadowOf(settings.getMainLooper()).idle();
		return nextForResult(settings);
	}

	/** The next activity started for a result, leaving getNextStartedActivity to plain starts. */
	private static ShadowActivity.IntentForResult nextForResult(SettingsActivity settings) {
		ShadowActivity.IntentForResult next = shadowOf(settings).getNextStartedActivityForResult();
		// Clearing both lists after reading means a later getNextStartedActivity sees only starts
		// made after this pick or crop.
		shadowOf(settings).clearNextStartedActivities();
		return next;
	}

	/**
	 * Null when the view has no drawable; otherwise its constant state, so the asserts compare
	 * images by the resource they come from.
	 */
	private static Object look(Activity activity, int preview) {
		ImageView view = (ImageView) activity.findViewById(preview);
		return view.getDrawable() == null ? null : view.getDrawable().getConstantState();
	}

	/** Picks the image for a preview, crops it and checks that the reopened Settings tab shows it. */
	private void pickAndCrop(int preview, String file, int galleryCode, int cropCode) throws Exception {
		SettingsActivity settings = openSettings();
		ShadowActivity.IntentForResult pick = tapPreview(settings, preview, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(galleryCode, pick.requestCode);

		// The result carries a file URI to the picked PNG, as a gallery would return.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		File copy = new File(Environment.getExternalStorageDirectory(), file);
		// The copy under external storage must match the picked file byte for byte.
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
		ShadowActivity.IntentForResult crop = nextForResult(settings);
		assertEquals(cropCode, crop.requestCode);
		// The crop request names the copy by its path in CropImage's IMAGE_PATH extra.
		assertEquals(copy.getPath(), crop.intent.getStringExtra(CropImage.IMAGE_PATH));

		// The crop screen is built from the request, and its own result code and intent go back to
		// Settings, so the real crop outcome decides what happens next.
		ShadowActivity cropped = shadowOf(Screens.build(crop.intent).get());
		shadowOf(settings).receiveResult(crop.intent, cropped.getResultCode(), cropped.getResultIntent());
		// The preview decides which static path is set: path for sunrise, path1 for sunset.
		assertEquals(copy.getPath(), preview == R.id.sunrise ? GlobalVariable.path : GlobalVariable.path1);
		// After a crop, Settings starts an intent whose tabNumber "2" reopens the Settings tab.
		Intent reopen = shadowOf(settings).getNextStartedActivity();
		assertEquals("2", reopen.getStringExtra("tabNumber"));

		SettingsActivity shown = openSettings(reopen);
		int blank = preview == R.id.sunrise ? R.drawable.blank : R.drawable.blank1;
		// The chosen preview no longer shows its blank placeholder (blank for sunrise, blank1 for
		// sunset), even though it shows no drawable at all.
		assertNotSame(shown.getDrawable(blank).getConstantState(), look(shown, preview));
		assertNull("the preview took setImageURI, whose /sdcard URI is empty here", look(shown, preview));
	}

	@Test
	public void sunriseImageIsCopiedCroppedAndPreviewed() throws Exception {
		pickAndCrop(R.id.sunrise, "SunRise.jpg", SettingsActivity.REQUEST_CODE_GALLERY, SettingsActivity.REQUEST_CODE_CROP_IMAGE);
		SettingsActivity settings = openSettings();
		// Only the chosen preview changes; the sunset preview keeps its blank1 placeholder.
		assertSame(settings.getDrawable(R.drawable.blank1).getConstantState(), look(settings, R.id.sunset));
	}

	@Test
	public void sunsetImageIsCopiedCroppedAndPreviewed() throws Exception {
		pickAndCrop(R.id.sunset, "SunSet.jpg", SettingsActivity.REQUEST_CODE_GALLERY1, SettingsActivity.REQUEST_CODE_CROP_IMAGE1);
		SettingsActivity settings = openSettings();
		assertSame(settings.getDrawable(R.drawable.blank).getConstantState(), look(settings, R.id.sunrise));
	}

	@Test
	public void noOrACancelledPickOrCropChangesNoFileAndStartsNothing() throws Exception {
		SettingsActivity settings = openSettings();
		// A negative answer starts no gallery pick.
		assertNull(tapPreview(settings, R.id.sunrise, DialogInterface.BUTTON_NEGATIVE));

		ShadowActivity.IntentForResult pick = tapPreview(settings, R.id.sunrise, DialogInterface.BUTTON_POSITIVE);
		// A cancelled pick with no data must neither copy a file nor start anything.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		File copy = new File(Environment.getExternalStorageDirectory(), "SunRise.jpg");
		assertFalse(copy.exists());
		assertNull(shadowOf(settings).getNextStartedActivity());

		// The same pick request returns a file of text: the copy is made, but the crop screen
		// cannot decode it and answers RESULT_CANCELED.
		Files.write(picked.toPath(), "not an image".getBytes("UTF-8"));
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = nextForResult(settings);
		ShadowActivity cropped = shadowOf(Screens.build(crop.intent).get());
		assertEquals(Activity.RESULT_CANCELED, cropped.getResultCode());
		shadowOf(settings).receiveResult(crop.intent, cropped.getResultCode(), cropped.getResultIntent());
		// The copy keeps the text bytes, and no reopen intent follows the cancelled crop.
		assertEquals("not an image", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
		assertNull(shadowOf(settings).getNextStartedActivity());

		pick = tapPreview(settings, R.id.sunset, DialogInterface.BUTTON_POSITIVE);
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The sunset pick leaves GlobalVariable.path as the sunrise copy's path.
		assertEquals("a sunset pick keeps the sunrise path", copy.getPath(), GlobalVariable.path);
	}
}
