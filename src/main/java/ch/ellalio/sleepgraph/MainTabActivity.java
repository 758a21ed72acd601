/*
 * Builds the app's three-tab screen (record, history, help) with an ad banner, around a single
 * static SmartRecorder that is also handed to RecorderService. Pressing Start calls
 * startRecording, which opens ScreenLockActivity for a result. When that activity returns,
 * onActivityResult either offers to save the recording or discards it. If it is saved, it goes
 * into the history, its graph opens and the recorder is reset. On the history tab, a tap opens an
 * entry's graph and a long press asks whether to delete it. The long-pressed position is kept in
 * historyPositionToDelete until the user confirms.
 */
package ch.ellalio.sleepgraph;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainTabActivity extends TabActivity {
	protected static final String TAG = "SENTINEL";
	/**
	 * Static, so the in-progress data and loaded history outlive a recreation of this activity
	 * within the same process, and the service writes into this same object.
	 */
	private static Recorder recorder = new SmartRecorder();

	TextView logTextView;
	ImageButton btnStart = null;
	AlertDialog.Builder saveRecordingDialogBuilder = null;

	/**
	 * Set by the long-click handler and read by the delete dialog's Yes handler; -1 until the
	 * first long click. The list must not change between the two.
	 */
	int historyPositionToDelete = -1;

	private static final int MENU_QUIT = 0;
	private static final int MENU_ABOUT = 1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_QUIT, 0, "Quit");
		menu.add(0, MENU_ABOUT, 1, "About");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only Quit reports the item as handled; About shows its dialog but still returns false.
		boolean handled = false;
		String version = "";

		switch (item.getItemId()) {

		case MENU_QUIT:
			finish();
			handled = true;
			break;

		case MENU_ABOUT:
			try {
				// If the package lookup throws, version stays empty and the dialog title is the
				// app name followed by a space.
				version = getPackageManager().getPackageInfo(
						this.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e1) {

			}
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_name) + " " + version)
					.setMessage(R.string.about_text).setIcon(R.drawable.sleepsmall)
					.setPositiveButton("Ok", null).show();
			break;

		default:

			break;
		}

		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		initAds();
		final Context activity = this;

		// Ajoutez un onglet
		TabHost mTabHost = getTabHost();

		// tab1
		TabHost.TabSpec tab1 = mTabHost
				.newTabSpec("tab_1")
				.setIndicator("",
						getResources().getDrawable(R.drawable.tabselectorrec))
				.setContent(R.id.tab_recording);

		// tab2
		TabHost.TabSpec tab2 = mTabHost
				.newTabSpec("tab_2")
				.setIndicator("",
						getResources().getDrawable(R.drawable.tabselectorlist))
				.setContent(R.id.tab_history);

		// tab3
		TabHost.TabSpec tab3 = mTabHost
				.newTabSpec("tab_3")
				.setIndicator("",
						getResources().getDrawable(R.drawable.tabselectorhelp))
				.setContent(R.id.tab_help);

		// Mettez l'onglet à la première place/position
		mTabHost.addTab(tab1);
		mTabHost.addTab(tab2);
		mTabHost.addTab(tab3);

		// The service's sensor listener calls record on whatever recorder is set here, so this
		// must happen before any recording starts.
		RecorderService.setRecorder(recorder);
		
		// init save recording on activityFinish dialog
		saveRecordingDialogBuilder = new AlertDialog.Builder(this);
		saveRecordingDialogBuilder
				.setMessage(R.string.save_recording)
				.setCancelable(false)
				.setPositiveButton(R.string.choice_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Order matters: the recording is saved and passed to the graph
								// before reset. Reset assigns a new RecordedData rather than
								// clearing the old one, so the entry just added to history keeps
								// its values.
								recorder.saveCurrentInHistory();
								showGraph(activity, recorder.getRecordedData());
								recorder.reset();
							}
						})
				.setNegativeButton(R.string.choice_no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Discarding also resets, so the next Start press finds the
								// recorder empty.
								recorder.reset();
							}
						});

		
		// start recording on start button
		btnStart = (ImageButton) findViewById(R.id.Button_Start);
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A press is ignored while the recorder still holds data. Data is cleared only by
				// the save/discard dialog or by the not-enough-data path.
				if(recorder.isEmpty()){
					recorder.startRecording((Activity) activity);
				}
			}
		});

		// view on history edit on history entry click
		final ListView historyListView = (ListView) findViewById(R.id.listHistory);
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Items are RecordedData because showHistory builds the adapter directly on the
				// history's list.
				RecordedData dataToShow = (RecordedData) historyListView
						.getItemAtPosition(position);
				showGraph(activity, dataToShow);
			}
		});

		// delete history entry dialog
		final AlertDialog.Builder deleteHistoryEntryDialogBuilder = new AlertDialog.Builder(
				this);
		deleteHistoryEntryDialogBuilder
				.setMessage(R.string.delete_recording)
				.setCancelable(false)
				.setPositiveButton(R.string.choice_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Uses the position saved by the long-click handler, not a
								// position passed to this dialog.
								RecordedData dataToDelete = (RecordedData) historyListView
										.getItemAtPosition(historyPositionToDelete);
								// Removes the entry and rewrites the stored history, then rebuilds
								// the adapter so the list shows the change.
								recorder.removeFromHistory(dataToDelete);
								showHistory(activity, historyListView);
								Toast.makeText(
										getApplicationContext(),
										dataToDelete.getName() + " deleted",
										Toast.LENGTH_SHORT).show();
							}
						})
				.setNegativeButton(R.string.choice_no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		
		// start delete dialog if long click on history entry
		historyListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						historyPositionToDelete = position;
						AlertDialog alert = deleteHistoryEntryDialogBuilder
								.create();
						alert.show();
						return true;
					}
				});

		// display history if tab clicked
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab_2")) { // Only if the tab2 Selected update
												// the values
					showHistory(activity, historyListView);
				}
			}
		});

	}

	private void initAds() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    mAdView.loadAd(adRequest);
	}

	private void showHistory(Context ctx, ListView historyListView) {
		ArrayAdapter<RecordedData> adapter = new ArrayAdapter<RecordedData>(
				ctx, R.layout.list_item, recorder.getHistory().getRecordedDatas());
		historyListView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs when ScreenLockActivity returns; the request and result codes are not checked.
		// Saving is offered only with more than 10 stored values. With SmartRecorder, a value is
		// stored only when the minute changes, so short sessions are discarded with a toast.
		if(recorder.hasEnoughValues()){
			//show dialogBox
			AlertDialog alert = saveRecordingDialogBuilder.create();
			alert.show();
		}else{
			Toast.makeText(getApplicationContext(), R.string.not_enough_data, Toast.LENGTH_LONG).show();
			recorder.reset();
		}
	}

	// show graph of a recording
	private void showGraph(Context ctx, RecordedData dataToShow) {
		
		Intent intent = new Intent(this, GraphActivity.class);
		// The recording travels as a Serializable extra under the key GraphActivity reads.
		intent.putExtra("data", dataToShow);
		startActivity(intent);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(MainTabActivity.class.getSimpleName(), "onDestroy called");
	}

	public void logOnConsole(String msg) {
		logTextView.setText(msg);
	}
}
