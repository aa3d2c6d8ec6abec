/*
 * Splash screen that gets storage and camera permissions, then opens CandyMainActivity after a
 * 3-second delay. onCreate builds launchRunnable and schedules it at once when checkPermissions
 * reports all three granted. Otherwise checkPermissions requests them, and
 * onRequestPermissionsResult either schedules the launch or closes the splash. The handler and
 * runnable fields are shared by scheduleLaunch and onDestroy, which cancels a pending launch. Back
 * key presses are passed to RuntimeHook instead of closing the screen.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import droid.selficamera.app.R;

import org.hook.lib.runtime.RuntimeHook;

public class CandySplashPage extends Activity

{
	Runnable launchRunnable;
	Handler handler;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of Back, with repeat count 0, is forwarded, so holding the
		// key makes a single call. Because every key event returns true and super is never called,
		// no key reaches the default handling, and Back does not close the activity here.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0)
			RuntimeHook.onBackKey(this.getApplicationContext(), this, 6);
		return true;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// RuntimeHook receives the base context right after super has attached it.
		RuntimeHook.attach(newBase);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow()
		.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.mainsplash_screen);
		handler = new Handler();
		launchRunnable = new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(CandySplashPage.this,
						CandyMainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_right);
				// Finishing keeps the splash off the back stack, so Back from the main screen does
				// not return here.
				finish();
			}
		};
		if (checkPermissions())
			scheduleLaunch();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// A splash that is destroyed before its 3 s are up opens nothing.
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(launchRunnable);
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 201:
			// The launch is scheduled only when all three results are granted. They arrive in the
			// order requested in checkPermissions: write, read, camera. Any denial shows a toast
			// and closes the splash.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED
					&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {
				scheduleLaunch();
			} else {
				Toast.makeText(CandySplashPage.this, "Premission not granted",
						Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void scheduleLaunch() {
		handler.postDelayed(launchRunnable, 3000);
	}

	boolean checkPermissions() {
		int hasWritePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int hasReadPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		int hasCameraPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA);
		boolean permissionsGranted = true;
		// Below Android M no request is made and the method returns true, so the launch is
		// scheduled straight away.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (hasWritePermission != PackageManager.PERMISSION_GRANTED
					|| hasReadPermission != PackageManager.PERMISSION_GRANTED
					|| hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
				// Request code 201 is the one matched in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA }, 201);

				// Returning false stops onCreate from scheduling the launch. The launch then waits
				// for the permission result callback.
				permissionsGranted = false;
			}
		}
		return permissionsGranted;
	}
}
