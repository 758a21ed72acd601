package ch.ellalio.sleepgraph;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SmartRecorder extends Recorder {
	/**
	 * Number of highest values averaged for each minute.
	 */
	private final byte MAX_TOP_VALUES = 3;
	private List<Double> topValues = new ArrayList<Double>();
	private int currentTopValueMarker = 0;
	
	public SmartRecorder() {
		super();
		resetValues();
	}

	public void resetValues() {
		topValues.clear();
		for (int i=0; i<MAX_TOP_VALUES; i++){
			topValues.add(new Double(0));
		}			
	}

	/**
	 * The mean includes the zero placeholders. Example: 0.6, 0.3 and 0 give 0.3.
	 */
	public Double getAverage() {
		Double sommeTopValue;
		if (topValues.size() == 0) {
			sommeTopValue = new Double(0);
		} else {
			sommeTopValue = new Double(0);
			for (Double topVal : topValues) {
				sommeTopValue += topVal;
			}

			sommeTopValue = sommeTopValue / topValues.size();
		}
		return sommeTopValue;
	}

	// keeps the highest values of the current minute and stores their average once the minute changes
	@Override
	protected void storeValueForDate(Double val, Date date) {
		// Compares minute-of-hour only. The marker starts at 0, so the first sample outside minute
		// 0 stores an average of zeros, which marks the recording's start time.
		if (currentTopValueMarker == date.getMinutes()) {
			// Replaces the smallest entry, so the list keeps the minute's highest values.
			Double topVal = Collections.min(topValues);
			if (val > topVal) {
				Log.d(SmartRecorder.class.getSimpleName(), "New top value:"+val);
				topValues.remove(topVal);
				topValues.add(val);
			}

		} else {
			// The previous minute's average is stored with the new sample's time, then the sample
			// is ranked in its own minute.
			Double average = getAverage();
			Log.d(SmartRecorder.class.getSimpleName(), "Storing: " + average + " at" + date.toLocaleString() + " currentTopValueMarker=" + currentTopValueMarker);
			super.storeValueForDate(average, date);
			resetValues();
			currentTopValueMarker = date.getMinutes();
			storeValueForDate(val, date);
		}
	}
	
	
}
