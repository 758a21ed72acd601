/*
 * Shows a dimmed screen for the length of a recording. It starts RecorderService in onStart and
 * stops it in onStop, so sampling runs only while this screen is visible. On creation it saves the
 * system screen-off timeout, writes -1 in its place and dims its own window. onStop writes the
 * saved timeout back and removes the brightness override. Tapping either text finishes the
 * activity, which hands control back to MainTabActivity's onActivityResult.
 */
package ch.ellalio.sleepgraph;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class ScreenLockActivity extends Activity{
	
	Intent recordService;
	/**
	 * Value written back in onStop if reading the setting fails; in milliseconds, so 60000 is one
	 * minute.
	 */
	int originalSleepTimout = 60000;
	final int NEVER_SLEEP_TIMEOUT = 5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenlock);
		
		final Context activity = this;
		
		//finish activity on touch
		TextView textMain = (TextView) findViewById(R.id.textLockScreen);
		textMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity) activity).finish();
			}
		});
		
		//finish activity on touch
		TextView textClick = (TextView) findViewById(R.id.textLockScreenClick);
		textClick.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((Activity) activity).finish();
					}
				});
		
		//init service
		recordService = new Intent(this, RecorderService.class);

		
		toggleSleepTimeout();
		toggleBrightNess();
	}

	private void toggleBrightNess() {
	    WindowManager.LayoutParams settings = getWindow().getAttributes();
	    // Dims only this window, to 5%. restoreScreenBrightness removes the override and returns to
	    // the system brightness.
	    settings.screenBrightness = 0.05f;
	    getWindow().setAttributes(settings);
	}
	
	private void restoreScreenBrightness() {
	    WindowManager.LayoutParams settings = getWindow().getAttributes();
	    settings.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
	    getWindow().setAttributes(settings);
	}

	@Override
	protected void onStart() {
		super.onStart();
		startService(recordService);
		Log.d(ScreenLockActivity.class.getSimpleName(), "Activity started");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The service is only started, not bound, so stopping it runs its onDestroy, which
		// unregisters the sensor listener.
		stopService(recordService);
		restoreOriginalSleepTimeout();
		restoreScreenBrightness();
		Log.d(ScreenLockActivity.class.getSimpleName(), "Activity stopped");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(ScreenLockActivity.class.getSimpleName(), "Activity destroyed");
	}
	
	private void toggleSleepTimeout() {
		try {
			// The old value is read before -1 is written so onStop can restore it. If the read
			// throws, nothing is written and onStop later writes the 60000 default.
			originalSleepTimout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
			Log.d(ScreenLockActivity.class.getSimpleName(), "Sleeptimeout set to -1");
		} catch (Settings.SettingNotFoundException e) { // just in case, don't care
			e.printStackTrace();
		}
	}
	
	private void restoreOriginalSleepTimeout() {
		// Runs on every stop, whether or not toggleSleepTimeout managed to change the setting.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, originalSleepTimout);
		Log.d(ScreenLockActivity.class.getSimpleName(), "originalSleepTimout restored:" + originalSleepTimout);
	}
}
