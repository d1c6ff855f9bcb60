/*
 * Shows one message record (date, sender and body) and lets the user delete it. The record comes
 * from the protocol's message adapter, picked by an intent index, or else from the live player's
 * current message. Opening it marks the record read and sends command 1027, and confirming delete
 * sends 1025. MessageHandler finishes the activity when the 1025 reply comes back or when event
 * types 12 to 14 arrive. A Wi-Fi receiver is registered in onResume and removed in onPause.
 */
package com.brarovex.mediaplayer;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.MessageRecord;
import com.brarovex.mediaplayer.network.JsonProtocol;

import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.gui.video.VideoPlayerActivityLive;

public class MessageActivity extends CameraBaseActivity {
	private TextView dateView, addressView, bodyView;
	private Button deleteButton;

	/**
	 * True while dialog 0 is up; onClick then treats any click as an answer to the dialog rather
	 * than a click on the screen.
	 */
	boolean deleteDialogShown;
	
	BroadcastReceiver wifiReceiver;
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();

	MessageRecord message = null;
	private ActionBar actionBar;

	public Handler handler = new MessageHandler(this);

	/**
	 * Event types 12, 13 and 14 close the screen. sParam, param and all other types are ignored.
	 */
	final void handleResult(final int type, String sParam, final int param) {
		switch (type) {
		case 12:
		case 13:
		case 14:
			finish();
			break;
		}
	}

	private void initViews() {
		Log.i("MessageActivity", "findView...");

		deleteButton = (Button) findViewById(ViewIds.msg_delete);
		deleteButton.setOnClickListener(this);

		dateView = (TextView) findViewById(ViewIds.msg_date);
		addressView = (TextView) findViewById(ViewIds.msg_address);
		bodyView = (TextView) findViewById(ViewIds.msg_body);
		
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(StringResourceIds.title_activity_message));
		actionBar.setIcon( getResources().getDrawable( DrawableRes.setting_actbar) );
		setActiobarTitle(getString(StringResourceIds.title_activity_message));

		// An index of 0 or more selects the adapter item at that position. A missing key gives -1,
		// which falls back to the live player's current message.
		int index = getIntent().getExtras().getInt("com.brarovex.mediaplayer.msg.idx", -1);
		if (index >= 0) {
			message = (MessageRecord) jsonProtocol.getMessageAdapter().getItem(index);
		} else {
			message = VideoPlayerActivityLive.getCurMessage();
		}

		// With no message the views are left unset, and the delete button does nothing because
		// onClick also checks for null.
		if (message != null) {
			
			String ffamily = "fonts/2C3624_4_0.ttf";
			Typeface regularFont = Typeface.createFromAsset(getAssets(), ffamily);
			ffamily = "fonts/2C3624_3_0.ttf";
			Typeface boldFont = Typeface.createFromAsset(getAssets(), ffamily);
			deleteButton.setTypeface(regularFont);
			dateView.setText(message.getDateTime());
			dateView.setTypeface(boldFont);
			
			Resources r = getResources();
			String fromString = r.getString(StringResourceIds.msg_from);
			// With a from-string F and an address A the label reads FA, so any spacing must come
			// from the resource.
			String text = new StringBuilder(String.valueOf(fromString))
					.append(message.getAddress()).toString();
			addressView.setText(text);
			addressView.setTypeface(boldFont);
			
			bodyView.setText(message.getBody());
			bodyView.setTypeface(regularFont);
			
			jsonProtocol.getMessageAdapter();
			// Marks the record read locally, tells the device, then refreshes the adapter so any
			// list showing the record updates.
			message.setReadState( 1 );
			// The thread id, narrowed from long to int, is the command parameter; values beyond
			// int range wrap.
			jsonProtocol.sendCommand(1027, (int) message.getThreadId(), -1);
			jsonProtocol.getMessageAdapter().notifyDataSetChanged();
		}
	}

	protected String getDeleteMessage() {

        return getResources().getString(StringResourceIds.sms_delete);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Any click while the dialog is shown closes it; only the confirm button goes on to
		// delete.
		if (deleteDialogShown) {
			dismissDialog(0);
			deleteDialogShown = false;

			if (isConfirmButton(v)) {
				long length = message.getThreadId();
				// The thread id is narrowed to int as in initViews. The progress dialog stays up
				// until MessageHandler receives 1025.
				jsonProtocol.sendCommand(1025, (int) length, -1);
				showProgressDialog(StringResourceIds.stream_error_capturing_capture);
			}
		} else if (v == deleteButton && message != null) {
			showDialog(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsonProtocol.addHandler(handler);

		VLCApplication app = VLCApplication.getInstance();
		app.addActivity(this);

		setContentView(Layouts.act_message);

		initViews();
		wifiReceiver = new MessageWifiReceiver(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = super.onCreateDialog(id);
		// Only id 0 is built here, and only when the base class returned no dialog for it.
		if (dialog == null) {
			switch (id) {
			case 0:
				deleteDialogShown = true;
                dialog = createDialog(getDeleteMessage(),
                                       StringResourceIds.gallery_delete, StringResourceIds.gallery_cancel);
				break;
			}
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		jsonProtocol.removeHandler(handler);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must stay paired with the registration in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(wifiReceiver);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			// onCreateDialog runs only on the first showDialog(0). This resets the flag on every
			// later showing and rebinds the buttons that onClick compares against.
			deleteDialogShown = true;
			TextView textView = (TextView) dialog.findViewById(ViewIds.dialog_msg);
			textView.setText(getDeleteMessage());
			btnConfirm = (Button) dialog.findViewById(ViewIds.dialog_confirm);
			btnConfirm.setTag("confirm");
			btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
			btnCancel.setTag("cancel");
			break;
		}
	}

	@Override
	public void onPtpTimedOut(int result) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(wifiReceiver, filter);
	}
}
