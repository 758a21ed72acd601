/*
 * Robolectric tests of a whole recording. Start opens ScreenLockActivity for a result, which dims
 * the screen and disables screen-off, while RecorderService is fed fake accelerometer events.
 * Touching the lock text ends it, and the main screen stops the service, restores the settings and
 * then either offers to save the recording or drops one with too little data. State is shared
 * through RecorderService's static recorder.
 */
package ch.ellalio.sleepgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver settings = app.getContentResolver();
	private MainTabActivity main;
	private SmartRecorder recorder;
	private Intent lockIntent;
	private ActivityController<ScreenLockActivity> lock;

	@Before
	public void pressStart() {
		// A known timeout, so the tests can check it goes to -1 while recording and back to 30000
		// afterwards.
		Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		recorder = (SmartRecorder) RecorderService.getRecorder();
		// The recorder comes from a static getter, so it is cleared and given an empty history
		// before Start.
		recorder.reset();
		recorder.setHistory(new History());
		main.findViewById(R.id.Button_Start).performClick();
		// The intent Start used is built into a real lock activity here and later used to hand
		// back the result.
		lockIntent = shadowOf((Activity) main).getNextStartedActivityForResult().intent;
		lock = Robolectric.buildActivity(ScreenLockActivity.class, lockIntent).setup();
	}

	private void touchLockScreenText() {
		lock.get().findViewById(R.id.textLockScreenClick).performClick();
		assertTrue(lock.get().isFinishing());
		// Robolectric does not pass the finished activity's result on by itself, so a canceled
		// result is delivered by hand.
		lock.pause().stop().destroy();
		shadowOf((Activity) main).receiveResult(lockIntent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void move(ShadowSensorManager sensors, Sensor sensor, float x, float y, float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { x, y, z }).build());
	}

	@Test
	public void recordsMovementAndSavesOnYes() throws Exception {
		assertEquals(0.05f, lock.get().getWindow().getAttributes().screenBrightness, 0);
		assertEquals(-1, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));

		SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(sensorManager);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		Intent serviceIntent = shadowOf(app).getNextStartedService();
		// The service is built from the intent Start sent, after the accelerometer was registered
		// with the sensor manager.
		Robolectric.buildService(RecorderService.class, serviceIntent).create().startCommand(0, 1);
		// Clears what was gathered so far, so only the four events below count.
		recorder.resetValues();
		move(sensors, accelerometer, 0, 0, 0);
		move(sensors, accelerometer, 1, 1, 1);
		move(sensors, accelerometer, 0, 0, 0);
		move(sensors, accelerometer, 1, 1, 1);
		// each event after the first moved 1 on each axis: the minute's top values are all 3
		assertEquals(3.0, recorder.getAverage(), 0);

		// eleven more minutes
		for (int minute = 1; minute <= 12; minute++) {
			recorder.storeValueForDate(0.5, new Date(126, 11, 16, 23, minute));
		}
		touchLockScreenText();
		// Ending the recording stops RecorderService and restores the saved timeout and the
		// default brightness, -1.
		assertEquals(RecorderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(30000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(-1f, lock.get().getWindow().getAttributes().screenBrightness, 0);

		AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.save_recording), shadowOf(save).getMessage().toString());
		save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Yes saves the recording to storage, read back here by a fresh Recorder, then opens the
		// graph and empties the current recording.
		assertEquals(1, new Recorder().getHistory().getRecordedDatas().size());
		Intent graph = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(GraphActivity.class.getName(), graph.getComponent().getClassName());
		assertTrue(recorder.isEmpty());
	}

	@Test
	public void tooFewValuesAreDropped() {
		// A single value counts as too few: the end gives a toast instead of the save dialog and
		// still empties the recorder.
		recorder.storeValueForDate(0.5, new Date());
		touchLockScreenText();
		assertEquals(app.getString(R.string.not_enough_data), ShadowToast.getTextOfLatestToast());
		assertTrue(recorder.isEmpty());

		// Start must work again after a dropped recording.
		main.findViewById(R.id.Button_Start).performClick();
		assertNotNull(shadowOf((Activity) main).getNextStartedActivityForResult());
	}
}
