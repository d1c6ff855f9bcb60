/*
 * Login screen that takes a nickname and a code, posts them as request type 81 through
 * HttpPostTask, and forwards the returned tokens to the camera over the shared JsonProtocol.
 * Camera replies arrive on SngLoginMessageHandler, which shows a result text and closes the
 * progress dialog; status callbacks 12 to 14 close the screen. A Wi-Fi receiver, registered only
 * between onResume and onPause, switches to live video when Wi-Fi drops.
 */
package com.brarovex.mediaplayer;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.task.HttpPostTask;
import com.brarovex.mediaplayer.task.PostRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.vlc.VLCApplication;

/**
 * Chunghwa SNG pairing login: nickname and verification code are sent to the partner server; its
 * tokens go to the camera as web 5.
 */
public class SngLoginActivity extends CameraBaseActivity {

	/**
	 * Taken from the application object when the activity is constructed. The handler, the Wi-Fi
	 * receiver and the token sending all reach the protocol through this field.
	 */
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	/**
	 * Created together with the activity on the main thread, so protocol messages are handled
	 * there; onCreate registers it with jsonProtocol.
	 */
	public Handler handler = new SngLoginMessageHandler(this);
	BroadcastReceiver wifiReceiver;

	EditText nicknameEdit;
	EditText codeEdit;
	private Button confirmButton;
	private ActionBar actionBar;

	/**
	 * Closes the screen only for status types 12, 13 and 14.
	 */
	final void processCallBackStatus(int type, String sParam, int param) {
		// No break follows finish. A case added below 14 would also run for 12 to 14 unless a
		// break is inserted after finish.
		switch (type) {
		case 12:
		case 13:
		case 14:
			finish();
		}
	}

	public void startLiveVideo() {
		// Clearing the flag first makes the Wi-Fi receiver ignore further broadcasts while the
		// player starts.
		jsonProtocol.setConnected(false);
		Intent intent = new Intent();
		intent.setClassName(this, "org.videolan.vlc.gui.video.VideoPlayerActivityLive");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Posts the pairing request; the reply reaches parseLoginResponse through HttpResponseHandler.
	 */
	void requestPairing(Context context, String nickname, String code) {
		PostRequest[] requests = {new PostRequest()};
		// Type 81 is passed unchanged to HttpPostTask, and the two form fields are nickname and
		// verify_code.
		requests[0].type = 81;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("nickname", nickname);
		params.put("verify_code", code);
		requests[0].params = params;
		HttpPostTask postTask = new HttpPostTask();
		postTask.setHandler(new HttpResponseHandler(this));
		postTask.setContext(context);
		postTask.execute(requests);

		// Shown once execute has queued the post; SngLoginMessageHandler dismisses it when the
		// camera answers with 1282 or 1284.
		showProgressDialog(StringResourceIds.stream_error_capturing_capture);
	}

	/**
	 * data is the whole reply on success ("error": false, with "access_token" and
	 * "refresh_token"), otherwise the server's message, the raw reply or "".
	 */
	void parseLoginResponse(String data) {
		JSONObject json = null;
		// Null data skips parsing and ends in the generic error text.
		if (data != null) {
			try {
				json = new JSONObject(data);
			} catch (JSONException e) {
				// Text that is not JSON leaves json null, so the raw text itself is shown as the
				// message.
				json = null;
			}
		}
		// Success needs an error key that is present and false; optBoolean falls back to true, so
		// an unreadable value counts as failure. Example: {"error":false,"access_token":"a"} sends
		// accessToken a with an empty refreshToken.
		if (json != null && json.has("error") && !json.optBoolean("error", true)) {
			String accessToken = json.optString("access_token", "");
			String refreshToken = json.optString("refresh_token", "");
			// web 5 tags these tokens, and the payload uses the same single-quoted shape as the
			// other token commands.
			jsonProtocol.sendCommandWithText(1284, "{'web':5, 'accessToken': '" + accessToken + "','refreshToken': '" + refreshToken + "'}", -1);
		} else if (json == null && data != null && data.length() > 0) {
			showInfoButton(data);
		} else {
			showInfoButton(getString(StringResourceIds.unknown_error));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.act_chungwha_sng_login);
		VLCApplication.getInstance().addActivity(this);
		// Without this registration, camera replies to command 1284 would never reach this
		// screen's handler.
		jsonProtocol.addHandler(handler);

		nicknameEdit = (EditText) findViewById(ViewIds.nickname_edit);
		codeEdit = (EditText) findViewById(ViewIds.code_edit);
		confirmButton = (Button) findViewById(ViewIds.btn_confirm);
		confirmButton.setOnClickListener(new PairInputClickListener(this));

		actionBar = getActionBar();
		actionBar.setTitle(getString(StringResourceIds.title_chungwha));
		actionBar.setIcon(getResources().getDrawable(DrawableRes.setting_actbar));

		setActiobarTitle(getString(StringResourceIds.title_chungwha));

		// Registered in onResume and unregistered in onPause.
		wifiReceiver = new SngLoginWifiReceiver(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(wifiReceiver);
	}

	@Override
	public void onPtpTimedOut(int opcode) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter wifiFilter = new IntentFilter();
		// This string is the value of WifiManager.NETWORK_STATE_CHANGED_ACTION, which is the
		// action SngLoginWifiReceiver checks.
		wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
		registerReceiver(wifiReceiver, wifiFilter);
	}
}
