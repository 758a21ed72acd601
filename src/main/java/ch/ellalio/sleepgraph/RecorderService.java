/*
 * Runs while recording and listens to the accelerometer. Each reading becomes one movement value
 * passed to the shared Recorder. That value is the sum of the absolute per-axis changes since the
 * previous reading, so a still phone gives about zero in any orientation. MainTabActivity sets the
 * static recorder before recording. The listener is registered in onStart and unregistered in
 * onDestroy.
 */
package ch.ellalio.sleepgraph;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;

public class RecorderService extends Service {

	/**
	 * Static and used without a null check, so setRecorder must be called before the service
	 * receives sensor events.
	 */
	static Recorder recorder;
	SensorManager sm;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(RecorderService.class.getSimpleName(), "Service created");
	}

	public static Recorder getRecorder() {
		return recorder;
	}

	public static void setRecorder(Recorder newRecorder) {
		recorder = newRecorder;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(RecorderService.class.getSimpleName(), "Service destroyed");
		if (sm != null) {
			sm.unregisterListener(sl);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d(RecorderService.class.getSimpleName(), "Service started");

		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		if (sm != null) {
			sm.registerListener(sl, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private final SensorEventListener sl = new SensorEventListener() {
		Float currentValueX, currentValueY, currentValueZ;

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		} // don't care

		public void onSensorChanged(SensorEvent event) {
			Float dataX = event.values[0];
			Float dataY = event.values[1];
			Float dataZ = event.values[2];

			// The first reading seeds the previous values, so its delta is 0.
			if (currentValueX == null) {
				currentValueX = dataX;
			}
			if (currentValueY == null) {
				currentValueY = dataY;
			}
			if (currentValueZ == null) {
				currentValueZ = dataZ;
			}

			Float deltaX = Math.abs(currentValueX - dataX);
			Float deltaY = Math.abs(currentValueY - dataY);
			Float deltaZ = Math.abs(currentValueZ - dataZ);

			// Example: previous (0.1, 9.8, 0.2) and current (0.3, 9.6, 0.2) give 0.2 + 0.2 + 0 =
			// 0.4.
			Float deltaTotal = deltaX + deltaY + deltaZ;

			// Stored after the delta is computed, so the next reading is compared against this
			// one.
			currentValueX = dataX;
			currentValueY = dataY;
			currentValueZ = dataZ;

			recorder.record(deltaTotal);

		}
	};

}
