/*
 * Robolectric tests of the main tab screen. Each test starts a MainTabActivity, then gives the
 * recorder from RecorderService a two-recording History, and drives the tabs, options menu,
 * history list and its dialogs. Helpers build recordings, open the history tab, press a row for a
 * chosen time and click the latest alert dialog's buttons.
 */
package ch.ellalio.sleepgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
	private MainTabActivity activity;
	/**
	 * The recordings start one day (86400000 ms) apart and last 7 and 8 hours, so their names
	 * differ.
	 */
	private RecordedData first = recording(0, 7);
	private RecordedData second = recording(86400000L, 8);

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		History history = new History();
		history.addNewRecordedData(first);
		history.addNewRecordedData(second);
		RecorderService.getRecorder().setHistory(history);
	}

	/**
	 * Two points, 0.5 at startMillis and 1.5 hours later; hours * 3600000L is computed as long, so
	 * 8 gives 28800000 without int overflow.
	 */
	static RecordedData recording(long startMillis, int hours) {
		RecordedData data = new RecordedData();
		data.getDeltaValues().add(0.5);
		data.getAbsisseValues().add(new Date(startMillis));
		data.getDeltaValues().add(1.5);
		data.getAbsisseValues().add(new Date(startMillis + hours * 3600000L));
		return data;
	}

	private ListView openHistoryTab() {
		activity.getTabHost().setCurrentTab(1);
		return activity.findViewById(R.id.listHistory);
	}

	/** Touches the list's row for holdMillis, as a finger would. */
	private void press(ListView list, int position, long holdMillis) {
		// Runs pending layout first, so the row views exist and have positions.
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		// getChildAt indexes visible row views, so the position must be on screen.
		list.getChildAt(position).getLocationInWindow(at);
		View window = activity.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		// The touch lands 10 px inside the row's top-left corner, in window coordinates to match
		// the decor view.
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
		// Advancing the clock while held lets the long-press timer fire when holdMillis exceeds
		// its timeout; 0 gives a plain tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
		// One more second lets the click, dialog or activity start posted after ACTION_UP take
		// place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void clickDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherShowsThreeTabsAndHelp() {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(MainTabActivity.class.getName(), launch.getComponent().getClassName());
		TabHost tabHost = activity.getTabHost();
		assertEquals(3, tabHost.getTabWidget().getTabCount());
		tabHost.setCurrentTab(2);
		TextView help = activity.findViewById(R.id.tab_help);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertEquals(activity.getString(R.string.help_text), help.getText().toString());
	}

	@Test
	public void aboutShowsNameAndVersionAndQuitFinishes() {
		shadowOf((Activity) activity).clickMenuItem(1);
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("SleepGraph 1.0", about.getTitle().toString());
		assertEquals(activity.getString(R.string.about_text), about.getMessage().toString());

		shadowOf((Activity) activity).clickMenuItem(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void historyTabListsAndOpensRecordings() {
		ListView list = openHistoryTab();
		assertEquals(2, list.getCount());
		// Position 1 holds the second recording, so the list keeps the order in which History
		// received them.
		assertEquals(second.getName(), list.getItemAtPosition(1).toString());
		assertTrue(second.getName().endsWith(" - 8 hours"));

		press(list, 1, 0);
		Intent started = shadowOf((Activity) activity).getNextStartedActivity();
		assertEquals(GraphActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(second.getName(), ((RecordedData) started.getSerializableExtra("data")).getName());
	}

	@Test
	public void longPressDeletesOnlyOnYes() {
		ListView list = openHistoryTab();

		// Twice the system timeout, so the hold counts as long whatever the timeout is.
		long longPress = 2 * ViewConfiguration.getLongPressTimeout();
		press(list, 0, longPress);
		// A long press must open the delete dialog without also starting GraphActivity.
		assertNull(shadowOf((Activity) activity).getNextStartedActivity());
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, list.getCount());

		press(list, 0, longPress);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.getCount());
		// A fresh Recorder reads the saved history, so the delete must have been written to
		// storage.
		assertEquals(second.getName(), new Recorder().getHistory().getStringList().get(0));
		assertEquals(first.getName() + " deleted", ShadowToast.getTextOfLatestToast());
	}
}
