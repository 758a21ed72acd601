/*
 * Robolectric tests of GraphActivity, started by an intent that carries a RecordedData under the
 * "data" extra. One test checks the drawn chart view, the name toast and that a touch closes the
 * screen. The other checks that leaving closes it.
 */
package ch.ellalio.sleepgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GraphActivityTest {

	/**
	 * setup() runs create, start and resume, so the activity is on screen before a test inspects
	 * it.
	 */
	private ActivityController<GraphActivity> showGraph(RecordedData data) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphActivity.class);
		intent.putExtra("data", data);
		return Robolectric.buildActivity(GraphActivity.class, intent).setup();
	}

	@Test
	public void drawsRecordingAndClosesOnTouch() {
		RecordedData data = MainTabActivityTest.recording(0, 7);
		GraphActivity activity = showGraph(data).get();
		LinearLayout layout = activity.findViewById(R.id.graphRootLayout);
		assertTrue(layout.getChildAt(0) instanceof GraphicalView);
		assertEquals(data.getName(), ShadowToast.getTextOfLatestToast());

		// MotionEvent times must be on the uptime clock; sending the event to the root view passes
		// it through the window's view tree like a real touch.
		long now = SystemClock.uptimeMillis();
		layout.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closesWhenTheUserLeaves() {
		ActivityController<GraphActivity> controller = showGraph(MainTabActivityTest.recording(0, 7));
		// Runs the activity's user-leaving step, as Android does when the user presses Home.
		controller.userLeaving();
		assertTrue(controller.get().isFinishing());
	}
}
