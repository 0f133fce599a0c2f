/*
 * Lets the user pick and crop a sunrise picture and a sunset picture, and start or stop
 * TimeService at a chosen interval. onCreate loads an ad only when a network is up. It shows any
 * SunRise.jpg or SunSet.jpg already in external storage, or a placeholder, and wires the buttons
 * and images. Each image tap opens the gallery. The picked file is copied into a fixed temp file
 * and passed to CropImage, and the crop's result path goes into GlobalVariable before MainActivity
 * is reopened. The interval dialog stores seconds and screen size in GlobalVariable and then
 * starts TimeService.
 */
package com.dorberia.autochanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SettingsActivity extends Activity implements View.OnClickListener,
DialogInterface.OnClickListener {

	/**
	 * GALLERY and CROP_IMAGE belong to the sunrise slot (mFileTemp); GALLERY1 and CROP_IMAGE1
	 * belong to the sunset slot (mFileTemp1). onActivityResult tells the two round trips apart by
	 * these codes.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_GALLERY1 = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
	public static final int REQUEST_CODE_CROP_IMAGE1 = 0x4;
	String imgDecodableString;
	String packageName = "com.dorberia.autochanger";
	Button btn1,time, btn2,stop,set , button;

	ImageView sunrise, sunset;
	private Typeface typeface;
	TimeService time_ser;
	/**
	 * Set in onCreate: the external storage root when it is mounted, otherwise the app's private
	 * files directory. Both use the fixed names below, so each new pick overwrites the last one.
	 */
	private File mFileTemp,mFileTemp1;
	private static final String TEMP_PHOTO_FILE_NAME = "SunRise.jpg";
	private static final String TEMP_PHOTO_FILE_NAME1 = "SunSet.jpg";
	Bundle extras, extras1;
	/**
	 * Of these, intervalSeconds is the one the interval dialog writes, in seconds (for example "7
	 * minute" gives 420).
	 */
	long riseTime, setTime,firstDelay,secondDelay,thirdDelay,firstCycle,secondCycle,thirdCycle,hourOffset, reserveSeconds, intervalSeconds;
	/**
	 * Screen size in pixels, read in onCreate and handed to GlobalVariable each time the service
	 * is started.
	 */
	int height, width;

	DisplayMetrics metrics;

	/**
	 * Fixed URIs with the same names as the temp files; onCreate uses them to show pictures kept
	 * from an earlier run.
	 */
	@SuppressLint("SdCardPath")
	private final Uri image1 = Uri.parse("file:///sdcard/SunSet.jpg");
	private final Uri image = Uri.parse("file:///sdcard/SunRise.jpg");
	TextView textView;
	Handler mHandler;

	/**
	 * The dialog reports a position in this array, and showIntervalDialog maps that position to
	 * minutes.
	 */
	final CharSequence[] items = {"1 minute","3 minute","5 minute","7 minute","9 minute","11 minute","13 minute","15 minute","25 minute"};
	TimePickerDialog mTimePicker;
	Bitmap bmp, bmp1;
	/**
	 * selectedIndex follows every radio tap; item copies it when Yes is pressed.
	 */
	int item, selectedIndex;

	@Override
	public void onCreate(Bundle icicle) {
	super.onCreate(icicle);
	setContentView(R.layout.settings);

	// When offline, isOnline also shows a toast, so the user sees both that toast and the alert.
	if (isOnline()) {

	AdView mAdView = (AdView) findViewById(R.id.adview2);

	AdRequest adRequest = new AdRequest.Builder().build();
	mAdView.loadAd(adRequest);
} else {
	alertbox("No Internet", "Please Conntect The Internet");
}

	sunrise = (ImageView) findViewById(R.id.sunrise);
	sunset = (ImageView) findViewById(R.id.sunset);
	btn1 = (Button) findViewById(R.id.time);
	stop = (Button) findViewById(R.id.stop);
	
	stop.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			System.out.println("stop service");
			
				
			Intent serviceIntent = new Intent(SettingsActivity.this,TimeService.class);
			stopService(serviceIntent);
		}
	});

	// Height and width are read once here; a later rotation does not refresh them unless the
	// activity is recreated.
	metrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(metrics);

	height = metrics.heightPixels;

	width = metrics.widthPixels;

	textView = (TextView) findViewById(R.id.textView1);

	// When the file exists, the view loads it through the fixed URI; otherwise it shows a blank
	// placeholder drawable.
	String filePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "SunRise.jpg";
	File file = new File(filePath);
	if (file.exists()) {

		sunrise.setImageURI(image);

	} else {

		sunrise.setImageResource(R.drawable.blank);
	}

	String filePath1 = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "SunSet.jpg";
	File file1 = new File(filePath1);
	if (file1.exists()) {

		sunset.setImageURI(image1);

	} else {

		sunset.setImageResource(R.drawable.blank1);
	}

	// showIntervalDialog only shows the dialog and returns at once, so the values printed here are
	// those from before this choice.
	btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showIntervalDialog();
				System.out.println("a1="+intervalSeconds+"b1="+riseTime);
			}
	});

	mHandler = new Handler();

	sunrise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

		displayAlertToChangeActivity();

					}
		});

	sunset.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
		displayAlertToChangeActivity1();
					}
		});

	// A mounted medium puts the temp file on external storage; otherwise it goes to getFilesDir(),
	// which needs no storage state.
	String state = Environment.getExternalStorageState();
	if (Environment.MEDIA_MOUNTED.equals(state)) {
		mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
	} else {
	mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
	}

	String state1 = Environment.getExternalStorageState();
	if (Environment.MEDIA_MOUNTED.equals(state1)) {
	mFileTemp1 = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME1);
	} else {
	mFileTemp1 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME1);
	}

}

	/**
	 * Asks before picking a sunrise image; only Yes calls openGallery, and No just closes the
	 * dialog.
	 */
	public void displayAlertToChangeActivity() {

	AlertDialog.Builder alert = new AlertDialog.Builder(this);

	alert.setTitle("SunRise");

	alert.setMessage("Did You Went Selecte Images From Gallary");

	alert.setPositiveButton("Yes",
	new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int whichButton) {

			openGallery();
					Log.d("open gallrey", "DilogBox");
		}
	});

	alert.setNegativeButton("No",
	new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface arg0, int arg1) {

			}
	});

	alert.show();
		}

	/**
	 * Picks any image type; the result arrives in onActivityResult under REQUEST_CODE_GALLERY.
	 */
	private void openGallery() {

	Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
	photoPickerIntent.setType("image/*");
	startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
		}
	
	/**
	 * Sunset version of the prompt; it starts the picker inline under REQUEST_CODE_GALLERY1.
	 */
	public void displayAlertToChangeActivity1() {
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		
		alert.setTitle("Night Light");
		
		alert.setMessage("Did You Selecte Images From Gallary");
		
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
							startActivityForResult(photoPickerIntent,REQUEST_CODE_GALLERY1);
			
		}
		});
		
		alert.setNegativeButton("No",
		new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
			
		}
		});
		
		alert.show();
		}
	
	/**
	 * Builds a single-choice interval dialog. Only the Yes button saves the interval and starts
	 * TimeService.
	 */
	private void showIntervalDialog() {

			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Time For Changeing Wallpaper");
			// -1 means no row is checked at first. If Yes is pressed with no tap, selectedIndex
			// keeps its last value, which is 0 on first use, giving 60 seconds.
			builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(), items[which], Toast.LENGTH_SHORT).show();

				selectedIndex = which;
				System.out.println("a="+selectedIndex);
				
			}
			});

			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				item = selectedIndex;
				// items[item] is an element of the same array, so the reference test matches the
				// entry at that index. Index 3 gives 7 × 60 = 420 seconds; index 8 reaches the
				// else branch for 25 × 60 = 1500.
				if (items[0] == items[item]) {
					intervalSeconds=1L * 60L;
					System.out.print("items="+items[0]+"a1="+intervalSeconds);
				}
				else if (items[1] == items[item]) {
					intervalSeconds=3L * 60L;
					System.out.print("items="+items[1]+"a1="+intervalSeconds);
				}
				else if (items[2] == items[item]) {
					intervalSeconds=5L * 60L;
					System.out.print("items="+items[2]+"a1="+intervalSeconds);
				}
				else if (items[3] == items[item]) {
					intervalSeconds=7L * 60L;
					System.out.print("items="+items[3]+"a1="+intervalSeconds);
				}
				else if (items[4] == items[item]) {
					intervalSeconds=9L * 60L;
					System.out.print("items="+items[4]+"a1="+intervalSeconds);
				}
				else if (items[5] == items[item]) {
					intervalSeconds=11L * 60L;
					System.out.print("items="+items[5]+"a1="+intervalSeconds);
				}
				else if (items[6] == items[item]) {
					intervalSeconds=13L * 60L;
					System.out.print("items="+items[6]+"a1="+intervalSeconds);
				}
				else if (items[7] == items[item]) {
					intervalSeconds=15L * 60L;
					System.out.print("items="+items[7]+"a1="+intervalSeconds);
				}
				else {
					intervalSeconds=25 * 60;
				}
				// The interval and screen size are stored before startService is called.
				GlobalVariable.setTime(intervalSeconds);
				GlobalVariable.setheight(height);
				GlobalVariable.setwidth(width);
				
					
				Intent serviceIntent=new Intent(getApplicationContext(), TimeService.class);
				
				startService(serviceIntent);

				Toast.makeText(SettingsActivity.this, "Wallpaper Set Sucessfully", Toast.LENGTH_SHORT).show();

					System.out.println("item="+item);
				}

				});

			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
					Toast.makeText(SettingsActivity.this, "You Did Not Select Wallpaper Time", Toast.LENGTH_SHORT).show();		
			}

			});

			AlertDialog alert = builder.create();

			alert.show();
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

	// Only RESULT_OK is handled. A cancelled pick or crop does nothing, and super.onActivityResult
	// is then not called either.
	if (resultCode == RESULT_OK) {

	switch (requestCode) {
	case REQUEST_CODE_GALLERY:

	// Copies the picked image into mFileTemp, then hands that file to the cropper. A failure here
	// skips the crop with a message.
	try (InputStream inputStream = getContentResolver()
							.openInputStream(imageReturnedIntent.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(
							mFileTemp)) {
						copyStream(inputStream, fileOutputStream);
						fileOutputStream.close();
						inputStream.close();
						
						System.out.println("Image path="+mFileTemp);
						startCropImage();

					} catch (Exception e) {
						Toast.makeText(SettingsActivity.this, "Image Could Not Be Copied", Toast.LENGTH_SHORT).show();
					}
		
		break;
	// The path is written to GlobalVariable before the null check, so a crop with no path clears
	// the stored sunset path and then returns.
	case REQUEST_CODE_CROP_IMAGE1:
		
		String path = imageReturnedIntent.getStringExtra(CropImage.IMAGE_PATH);

		GlobalVariable.setImgPath1(path);
			
		if (path == null) {

								return;
							}
							
		GlobalVariable.setImgPath1(path);
		// CLEAR_TOP removes activities above an existing MainActivity, and the extra tabNumber "2"
		// is passed with it.
		Intent createIntent = new Intent();
		createIntent.putExtra("tabNumber", "2");
		createIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		createIntent.setClass(getApplicationContext(), MainActivity.class);
		startActivity(createIntent);
		
		break;
		
	// Same as the sunset case, but for the sunrise path.
	case REQUEST_CODE_CROP_IMAGE:

		String path_image = imageReturnedIntent.getStringExtra(CropImage.IMAGE_PATH);
		GlobalVariable.setImgPath(path_image);

		if (path_image == null) {

			return;
			}

		GlobalVariable.setImgPath(path_image);
		Intent createIntent1 = new Intent();
		createIntent1.putExtra("tabNumber", "2");
		createIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		createIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		createIntent1.setClass(getApplicationContext(), MainActivity.class);
		startActivity(createIntent1);

		break;
					
	// Sunset counterpart of the first case: it copies into mFileTemp1 and crops with
	// REQUEST_CODE_CROP_IMAGE1.
	case REQUEST_CODE_GALLERY1:
		
		try (InputStream inputStream = getContentResolver().openInputStream(
			imageReturnedIntent.getData());

			FileOutputStream fileOutputStream = new FileOutputStream(
			mFileTemp1)) {

			copyStream(inputStream, fileOutputStream);

			fileOutputStream.close();

			inputStream.close();
			
			System.out.println("Image path="+mFileTemp1);
		startCropImage1();
		
			} catch (Exception e) {
				Toast.makeText(SettingsActivity.this, "Image Could Not Be Copied", Toast.LENGTH_SHORT).show();
					}

		break;
		}

		// Reached only inside the RESULT_OK branch, and only when no case has returned early.
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
			}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, so a 2500-byte image is written as 1024 +
	 * 1024 + 452 bytes. It does not close either stream; the caller owns them.
	 */
	public static void copyStream(InputStream input, OutputStream output)
	throws IOException {
	byte[] buffer = new byte[1024];
	int bytesRead;

	while ((bytesRead = input.read(buffer)) != -1) {
	output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Records the uncropped path in GlobalVariable first; a successful crop later overwrites it.
	 * Aspect 0/0 is passed for both axes.
	 */
	private void startCropImage() {
			Log.d("hiii", "fhf");
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra(CropImage.IMAGE_PATH, mFileTemp.getPath());
			intent.putExtra(CropImage.SCALE, true);
			GlobalVariable.setImgPath(mFileTemp.getPath());
			intent.putExtra(CropImage.ASPECT_X, 0);
			intent.putExtra(CropImage.ASPECT_Y, 0);
					startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);

	}

	/**
	 * Sunset twin: it works on mFileTemp1 and setImgPath1 and returns under
	 * REQUEST_CODE_CROP_IMAGE1.
	 */
	private void startCropImage1() {
			Log.d("h", "fhf");
			Intent intent1 = new Intent(this, CropImage.class);
			intent1.putExtra(CropImage.IMAGE_PATH, mFileTemp1.getPath());
			intent1.putExtra(CropImage.SCALE, true);
			GlobalVariable.setImgPath1(mFileTemp1.getPath());
			intent1.putExtra(CropImage.ASPECT_X, 0);
			intent1.putExtra(CropImage.ASPECT_Y, 0);
			startActivityForResult(intent1, REQUEST_CODE_CROP_IMAGE1);

	}

	/**
	 * Empty; the named buttons use their own anonymous listeners.
	 */
	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Empty; alertbox passes this as the OK listener, so OK only dismisses the dialog.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

	/**
	 * Reports offline when there is no active network, or when it is not connected or not
	 * available. It shows a toast in that case.
	 */
	public boolean isOnline() {
	boolean value = true;
	ConnectivityManager con = (ConnectivityManager) getApplicationContext()
		.getSystemService(CONNECTIVITY_SERVICE);
	NetworkInfo info = con.getActiveNetworkInfo();

	if (info == null || !info.isConnected() || !info.isAvailable()) {

		Toast.makeText(getApplicationContext(), "No Internet connection!",
			Toast.LENGTH_LONG).show();
			value = false;}
			return value;
	}

	/**
	 * The message view is looked up after show(), because the dialog's views exist only once it is
	 * shown.
	 */
	protected void alertbox(String title, String mymessage) {
	AlertDialog da = new AlertDialog.Builder(this).setTitle(title)
		.setPositiveButton(android.R.string.ok, this)
		.setMessage(mymessage).show();

		TextView textView = (TextView) da.findViewById(android.R.id.message);
		da.setCancelable(true);
		textView.setTypeface(typeface);
		
	}

}
