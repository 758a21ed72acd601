/*
 * Holds the saved recordings as one Serializable object so the whole history can be written and
 * read at once, and gives the history screen the entries and their names.
 */
package ch.ellalio.sleepgraph;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class History implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<RecordedData> recordedDatas = new ArrayList<RecordedData>();
	
	public void setRecordedDatas(List<RecordedData> recordedDatas) {
		this.recordedDatas = recordedDatas;
	}
	public List<RecordedData> getRecordedDatas() {
		return recordedDatas;
	}
	
	public void addNewRecordedData(RecordedData newData){
		recordedDatas.add(newData);
	}
	
	public void removeRecordedData(RecordedData recordedData) {
		// List.remove(Object) matches by equals, and RecordedData does not override it, so only
		// the same instance is removed.
		recordedDatas.remove(recordedData);		
	}
	public List<String> getStringList() {
		List<String> listString = new ArrayList<String>();
		for (RecordedData recording : recordedDatas) {
			// For recordings with values, names come from the start time and duration.
			listString.add(recording.getName());
		}
		return listString;
	}
}
