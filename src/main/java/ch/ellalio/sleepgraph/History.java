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
	
	public void addNewRecodedData(RecordedData newData){
		recordedDatas.add(newData);
	}
	
	/**
	 * RecordedData does not override equals, so only the same instance is removed.
	 */
	public void remoteRecoredData(RecordedData recodedData) {
		recordedDatas.remove(recodedData);		
	}
	/**
	 * Each name is recomputed by getName from the entry's timestamps.
	 */
	public List<String> getStringList() {
		List<String> listString = new ArrayList<String>();
		for (RecordedData recoding : recordedDatas) {
			listString.add(recoding.getName());
		}
		return listString;
	}
}
