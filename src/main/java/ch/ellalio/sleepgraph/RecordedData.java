/*
 * Holds one recording as two parallel lists, movement values and the times they were taken, and
 * turns them into arrays for charting. Recorder keeps the lists index-aligned by appending to both
 * together. The name starts as the creation time. Once values exist, each getName call rebuilds it
 * from the first sample's time and the span in whole hours.
 */
package ch.ellalio.sleepgraph;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordedData implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<Double> deltaValues = new ArrayList<Double>();
	private List<Date> absisseValues = new ArrayList<Date>();
	private String name = null;
	
	@Override
	public String toString() {
		return getName();
	}
	

	public RecordedData() {
		this.name = formatForName(new Date());
	}
	
	private String formatForName(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy HH:mm");
		return df.format(date);
	}


	public void setDeltaValues(List<Double> deltaValues) {
		this.deltaValues = deltaValues;
	}


	public List<Double> getDeltaValues() {
		return deltaValues;
	}


	public void setAbsisseValues(List<Date> absisseValues) {
		this.absisseValues = absisseValues;
	}


	public List<Date> getAbsisseValues() {
		return absisseValues;
	}


	public void setName(String name) {
		this.name = name;
	}
	
	public boolean hasValues(){
		return deltaValues.size()>0;
	}


	public String getName() {
		if(hasValues()){
			// Once values exist, getName overwrites the stored name, so setName only lasts while
			// the recording is empty. Example: first sample 22:10 and last 06:40 the next day give
			// "... - 8 hours".
			name = formatForName(getFirstRecordingDate()) + " - "+ getRecordingDuration() + " hours"; 
		}
		return name;
	}


	public Date getFirstRecordingDate() {
		// Throws on an empty list; getName only reaches it after hasValues.
		return absisseValues.get(0);
	}
	
	public Date getLastRecordingDate() {
		return hasValues()?absisseValues.get(absisseValues.size()-1):null;
	}
	
	public String getRecordingDuration(){
		long diffMillies = getLastRecordingDate().getTime()-getFirstRecordingDate().getTime();
		// Integer division truncates: a span of 5 h 59 min gives "5".
		long diffHours = diffMillies / (1000 * 60 * 60);
		return ""+diffHours;
		
	}
	
	public Date[] getXValues(){
		return this.getAbsisseValues().toArray(new Date[this.getAbsisseValues().size()]);
	}
	
	public double[] getYValues(){
		return toArray(this.getDeltaValues());
	}
	
	private double[] toArray(List<Double> list) {
		double[] array = new double[list.size()];
		int i = 0;
		for(Double val:list){
			// Unboxes each element, so a null value would throw.
			array[i++] = val;
		}
		return array;
	}
}
