/*
 * Collects movement values for the current recording and manages the saved history. The history is
 * loaded from storage when a Recorder is constructed and written back after every add or remove.
 * record zeroes values at or below noiseLevel, stamps each with the current time and appends it.
 * Subclasses may override storeValueForDate to aggregate instead. startRecording only opens
 * ScreenLockActivity for a result; the caller decides on return whether to save or reset.
 */
package ch.ellalio.sleepgraph;

import android.app.Activity;
import android.content.Intent;

import java.util.Date;

public class Recorder {
	private Intent screenActivityIntent;
	private RecordedData recordedData = new RecordedData();
	private History history = new History();

	/**
	 * Values at or below this are stored as 0. With 0.2, a delta of 0.15 becomes 0 and 0.35 is
	 * kept.
	 */
	private double noiseLevel = 0.2;

	public Recorder() {
		loadHistoryFromSD();
	}

	public History getHistory() {
		return history;
	}
	public void setHistory(History history) {
		this.history = history;
	}
	
	public void saveCurrentInHistory(){
		history.addNewRecordedData(recordedData);
		serializeHistoryOnSD();
	}

	public void removeFromHistory(RecordedData recordedData) {
		history.removeRecordedData(recordedData);
		serializeHistoryOnSD();
	}

	public boolean hasValues() {
		return recordedData.getDeltaValues().size()>0;
	}
	
	public boolean hasEnoughValues() {
		// Strictly more than 10, so 11 stored values is the minimum for saving.
		return recordedData.getDeltaValues().size()>10;
	}
	
	public void reset(){
		// Replaces the object instead of clearing it, so a recording already added to history is
		// left untouched.
		recordedData = new RecordedData();
	}

	public boolean isEmpty() {
		return !recordedData.hasValues();
	}

	public void startRecording(Activity parentActivity) {
		screenActivityIntent = new Intent(parentActivity, ScreenLockActivity.class);
		parentActivity.startActivityForResult(screenActivityIntent, 0);
	}
	
	public void record(double deltaTotal){
		Date now =  new Date();
		storeValueForDate(cutNoise(deltaTotal), now );
	}

	public double getNoiseLevel() {
		return noiseLevel;
	}

	public void setNoiseLevel(double noiseLevel) {
		this.noiseLevel = noiseLevel;
	}
	
	protected double cutNoise(double value) {
		return value> noiseLevel ? value : 0;
	}

	protected void storeValueForDate(Double val, Date date) {
	    recordedData.getDeltaValues().add(val);
	    recordedData.getAbsisseValues().add(date);
	}
	
	public RecordedData getRecordedData(){
		return this.recordedData;
	}
	
	public void serializeHistoryOnSD() {
			SerializerHelper.save(history);
	}

	public void loadHistoryFromSD() {
		this.history = SerializerHelper.load();
		// When the loader returns null, an empty history is used instead.
		if(this.history==null){
			this.history = new History();
		}
	}
}
