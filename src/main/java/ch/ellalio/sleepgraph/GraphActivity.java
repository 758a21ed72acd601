/*
 * Displays one recording as a chart and closes itself on any touch or when the user leaves. The
 * recording arrives in the launching intent's "data" extra; its dates and values are each wrapped
 * in a one-element list, so a single series titled with the recording's name is handed to
 * GraphManager.buildGraphView.
 */
package ch.ellalio.sleepgraph;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.GraphicalView;

public class GraphActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphactivity);
		
		Bundle extras = getIntent().getExtras();
		RecordedData dataToShow = null;
		if(extras!=null){
			// The extra is cast to RecordedData, so senders must put a RecordedData under "data".
			// With no extras or no such entry, nothing is drawn and no toast appears.
			dataToShow = (RecordedData) extras.get("data");
		} 
		
		if(dataToShow!=null){
			List<double[]> valuesY = new ArrayList<double[]>();
			valuesY.add(dataToShow.getYValues());
			
			List<Date[]> valuesX = new ArrayList<Date[]>();
			valuesX.add(dataToShow.getXValues());
			
			String[] titlesString = { dataToShow.getName() };
			GraphManager gm = new GraphManager(this);
			LinearLayout layout = (LinearLayout) findViewById(R.id.graphRootLayout);
			GraphicalView graphicalView = gm.buildGraphView(titlesString, valuesY, valuesX);
			// A null view leaves the layout empty, but the toast below still shows the name.
			if(graphicalView!=null){
				layout.addView(graphicalView);
			}
			
			Toast.makeText(getApplicationContext(), dataToShow.getName(), Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		exit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity is consumed and closes the graph.
		exit();
		return true;
	}

	public boolean onTouch(View v, MotionEvent event) {
		exit();
		return true;
	}

	private void exit() {
		finish();
	}

}
