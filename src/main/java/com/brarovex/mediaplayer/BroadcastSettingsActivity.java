/*
 * Settings screen that gathers a broadcast title and description and hands its behavior to helper
 * classes. BroadcastSendListener handles the OK button. BroadcastSettingsHandler receives protocol
 * messages through the JsonProtocol handler list. WifiDisconnectReceiver watches Wi-Fi only while
 * the screen is resumed. The JsonProtocol is the application-wide instance, so its state and
 * handler list are shared with other screens.
 */
package com.brarovex.mediaplayer;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;

import org.videolan.vlc.VLCApplication;

/**
 * YouTube broadcast settings screen: title and description go to the camera as command 1282.
 */
public class BroadcastSettingsActivity extends CameraBaseActivity {

	private Button okButton;
	EditText titleEdit;
	EditText descriptionEdit;

	/**
	 * Taken from the application when the activity object is built, before onCreate runs.
	 */
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	/**
	 * Added to the protocol's handlers in onCreate; for status messages it calls finishOnCode.
	 */
	public Handler uiHandler = new BroadcastSettingsHandler(this);

	BroadcastReceiver wifiReceiver;

	private ActionBar actionBar;

	/**
	 * Closes the screen only for status types 12, 13 and 14.
	 */
	final void finishOnCode(int type, String sParam, int param) {
		// Other types fall through the switch with no effect; sParam and param are not used.
		switch (type) {
		case 12:
		case 13:
		case 14:
			finish();
		}
	}

	public void startLiveVideo() {
		// Marks the protocol disconnected before the player opens. CLEAR_TOP together with
		// SINGLE_TOP brings an existing player instance forward and closes the activities above
		// it, instead of stacking a new one.
		jsonProtocol.setConnected(false);
		Intent intent = new Intent();
		intent.setClassName(this, "org.videolan.vlc.gui.video.VideoPlayerActivityLive");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.act_googleoauth_setting);
		VLCApplication.getInstance().addActivity(this);
		jsonProtocol.addHandler(uiHandler);

		okButton = (Button) findViewById(ViewIds.btn_ok);
		titleEdit = (EditText) findViewById(ViewIds.broadcast_title_edit);
		descriptionEdit = (EditText) findViewById(ViewIds.broadcast_description_edit);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(StringResourceIds.title_broadcast_settings));
		actionBar.setIcon(getResources().getDrawable(DrawableRes.setting_actbar));

		setActiobarTitle(getString(StringResourceIds.title_broadcast_settings));

		okButton.setOnClickListener(new BroadcastSendListener(this));

		// Registered in onResume and unregistered in onPause.
		wifiReceiver = new WifiDisconnectReceiver(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// The home case still reaches the superclass call after finish().
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must pair with the registration in onResume, since unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(wifiReceiver);
	}

	@Override
	public void onPtpTimedOut(int opcode) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter wifiFilter = new IntentFilter();
		// The receiver gets only Wi-Fi network state change broadcasts.
		wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
		registerReceiver(wifiReceiver, wifiFilter);
	}
}
