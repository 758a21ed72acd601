/*
 * Robolectric tests of Recorder's noise cut, SmartRecorder's per-minute averaging and the saved
 * history. The history is read back through fresh Recorder instances, including after the file is
 * damaged.
 */
package ch.ellalio.sleepgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

	@Test
	public void cutsNoiseAtOrBelowLevel() {
		Recorder recorder = new Recorder();
		// 0.2 comes back as 0.0 while 0.25 is kept as is.
		recorder.record(0.2);
		recorder.record(0.25);
		assertEquals(Arrays.asList(0.0, 0.25), recorder.getRecordedData().getDeltaValues());
	}

	@Test
	public void storesAverageOfTheMinutesThreeHighestValues() {
		SmartRecorder recorder = new SmartRecorder();
		// Minute 23:05 gets 0, 0.5, 0.3, 0.1 and 0.4; the top three (0.5, 0.4, 0.3) average 0.4,
		// which becomes the second stored value when 23:06 arrives.
		recorder.storeValueForDate(0.0, new Date(126, 11, 16, 23, 5));
		for (double value : new double[] { 0.5, 0.3, 0.1, 0.4 }) {
			recorder.storeValueForDate(value, new Date(126, 11, 16, 23, 5));
		}
		recorder.storeValueForDate(0.0, new Date(126, 11, 16, 23, 6));
		List<Double> stored = recorder.getRecordedData().getDeltaValues();
		assertEquals(2, stored.size());
		assertEquals(0.4, stored.get(1), 1e-9);
	}

	@Test
	public void historySurvivesRestart() {
		assertTrue(new Recorder().getHistory().getRecordedDatas().isEmpty());
		Recorder recorder = new Recorder();
		recorder.record(1);
		recorder.saveCurrentInHistory();
		assertEquals(recorder.getHistory().getStringList(), new Recorder().getHistory().getStringList());

		recorder.removeFromHistory(recorder.getHistory().getRecordedDatas().get(0));
		// Removing the only entry must also save the now empty history.
		assertTrue(new Recorder().getHistory().getRecordedDatas().isEmpty());
	}

	@Test
	public void damagedHistoryFileGivesEmptyHistory() throws Exception {
		Recorder recorder = new Recorder();
		recorder.record(1);
		recorder.saveCurrentInHistory();
		try (FileOutputStream out = new FileOutputStream(
				new File(Environment.getExternalStorageDirectory(), "sleepgraph/history.ser"))) {
			// Plain bytes make deserialization fail, so load gives null and the new Recorder
			// starts with an empty history.
			out.write("not a history".getBytes());
		}
		assertTrue(new Recorder().getHistory().getRecordedDatas().isEmpty());
	}
}
