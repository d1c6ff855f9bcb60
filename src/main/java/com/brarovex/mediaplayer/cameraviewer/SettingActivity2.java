/*
 * Runs the settings screen of a camera-control app: a main menu of camera-setting, live-stream,
 * account and system-update buttons that swaps in either a list of camera settings or a
 * live-service panel, with the static viewMode recording which is shown. Camera replies reach the
 * handler registered on the shared JsonProtocol, and handleCommand routes reply codes to
 * updateSettingValue, which stores the new value's index in the protocol and then calls
 * refreshView. Dialogs are built in onCreateDialog, armed with pending flags in onPrepareDialog,
 * and resolved in onClick, which checks those flags before matching the clicked view. The Wi-Fi
 * password change is a three-step dialog driven by the static passwordStep and newPassword.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarovex.mediaplayer.CameraCommandTask;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.StyleResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.task.AppUtil;
import com.brarovex.mediaplayer.ui.ActivityClasses;
import com.brarovex.mediaplayer.AppConfig;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.gui.video.Setting;

public class SettingActivity2 extends CameraBaseActivity implements
		View.OnClickListener {
	private final static String TAG = "SettingActivity";
	/**
	 * Step of the password dialog: 1 checks the old password, 2 takes the new one, 3 confirms it.
	 * onPrepareDialog picks the title from it and onClick picks the check; being static, it is
	 * shared by every instance of this activity.
	 */
	private static int passwordStep = 1;
	/**
	 * Holds the step-2 entry until step 3 compares the confirmation against it.
	 */
	private static String newPassword = "00000000";

	/**
	 * Assigned in onCreate; the last created instance stays here.
	 */
	public static SettingActivity2 instance = null;

	/* Setting flag */
	static int viewMode = 0, pendingSettingId = 0, pendingSettingValue = 0,
			pendingSelection = -1;
	/**
	 * Each flag marks a dialog as open so onClick knows which dialog a click belongs to;
	 * onPrepareDialog sets them (and onCreateDialog for ids 0 and 2), and onClick clears each one
	 * when it handles it.
	 */
	private boolean pendingFormat, pendingDefaultReset, pendingResetWifi,
			pendingPasswordWarning, pendingDataWarning;

	/* Views */
	private ImageView liveLifeButton;
	private ImageButton cameraSettingButton, accountButton, systemUpdateButton,
			liveStreamButton;
	private TextView cameraSettingText1, accountSettingText1,
			accountSettingText2, systemUpdateText, liveStreamText1,
			liveStreamText2;
	private ListView settingListView;
	private Button dialogOkButton, ssidOkButton;
	private EditText dialogPassEdit, ssidEdit;
	private TextView dialogPassTitle, ssidTitle;
	/* Objects */
	private ActionBar actionBar;
	BroadcastReceiver networkReceiver;
	LayoutInflater inflater; 
	boolean settingsChanged;
	/**
	 * Rows of the camera-setting list, rebuilt by initSettingList; the order they are added is the
	 * order shown.
	 */
	final ArrayList settingItems = new ArrayList();
	/**
	 * Taken from the application object when the activity is constructed, so every method here
	 * talks to the same protocol instance.
	 */
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	private ListView socialListView = null;
	/**
	 * Set just before the system-update button sends command 22 while connected.
	 */
	boolean pendingHelpAction = false;
	/**
	 * Backs settingListView, which initSettingList attaches on every rebuild.
	 */
	final BaseAdapter settingAdapter = new SettingListAdapter(
			this);
	/**
	 * Registered with jsonProtocol in onCreate and removed in onDestroy; onClick also posts a
	 * delayed message 25 on it.
	 */
	public Handler handler = new SettingMessageHandler(this);


	/**
	 * Reply codes for individual settings go to updateSettingValue; any code not listed here is
	 * ignored.
	 */
	final void handleCommand(int command, String result, int option) {
		switch (command) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 32:
		case 39:

			updateSettingValue(command, result, option);
			break;
		case 6:
			Setting.dismissSettingDialog();
			break;
		// Requests command 1 again with option 0, the same request onCreate sends.
		case 30: {
			jsonProtocol.sendCommand(1, -1, 0);
			break;
		}
		// Only options 1 and 2 rebuild the list, storage info and view; any other option leaves
		// the screen as it is.
		case 16:
			if (option == 2
					|| option == 1) {
				initSettingList();
				updateStorageInfo();
				refreshView();
			}
			break;
		// Codes 12, 13 and 14 all close the screen.
		case 12:
		case 13:
		case 14:

			finish();
			break;
		}
	}

	/**
	 * Sizes the view to the full display before loading the logo; if decoding returns null or
	 * throws, the view is left without an image and only a stack trace is printed.
	 */
	private void loadLiveLifeLogo(ImageView imageView) {
		if (imageView != null) {
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(width,
					height));
			imageView.setDrawingCacheEnabled(false);
			Bitmap bm = null;
			try {
				bm = readBitMap(this,
						DrawableRes.livelife_logo);
				if (bm != null) {
					imageView.setImageBitmap(bm);
					imageView.setAdjustViewBounds(true);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Codes 1, 2 and 4 read the string under "value" from the JSON reply and look it up with
     * indexOf. The other codes look up the integer option with indexOfValue. If the reply is not
     * valid JSON or "value" is null, value stays null and is passed to indexOf as it is. Code 32
     * matches no case, so for it only refreshView runs.
     */
    private void updateSettingValue(int command, String result, int option) {
		Log.e(this.getClass().getSimpleName(),
				">>> updateSettingValue-->" + Thread.currentThread().getName());
		String value = null;
		int index;
		switch (command) {
		case 1:
			try {
				JSONObject jsonObj = new JSONObject(result);
				if (!jsonObj.isNull("value")) {
					value = jsonObj.getString("value");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The reply of code 1 is matched against the live-quality table and stored as the live
			// quality.
			index = CameraCommandTask.indexOf(jsonProtocol.getVideoLiveQualityValues(), value);
			jsonProtocol.setVideoLiveQuality(index);
			Log.i("JsonProtocol",
					"updateSettingValue: CONFIG_VIDEO_LIVE_RESOLUTION: "
							+ result);
			break;
		case 2:
			try {
				JSONObject jsonObj = new JSONObject(result);
				if (!jsonObj.isNull("value")) {
					value = jsonObj.getString("value");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			index = CameraCommandTask.indexOf(jsonProtocol.getVideoResolutionValues(), value);
			jsonProtocol.setVideoResolution(index);
			Log.i("JsonProtocol",
					"updateSettingValue: CONFIG_VIDEO_RESOLUTION: " + result);
			break;
		case 3:
			index = CameraCommandTask.indexOfValue(jsonProtocol.getPhotoShotModeValues(), option);
			jsonProtocol.setPhotoShotMode(index);
			Log.i("JsonProtocol", "createConfigMenu: CONFIG_CAMERA_TIMER: "
					+ option);
			break;

		case 4: {
			String[] photoSizes = jsonProtocol.getPhotoSizeValues();
			try {
				JSONObject jsonObj = new JSONObject(result);
				if (!jsonObj.isNull("value")) {
					value = jsonObj.getString("value");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			index = CameraCommandTask.indexOf(photoSizes, value);
			jsonProtocol.setPhotoSize(index);
			Log.i("JsonProtocol",
					"updateSettingValue: CONFIG_PHOTO_SIZE: " + result);
			break;
		}
		case 5:
			index = CameraCommandTask.indexOfValue(jsonProtocol.getTimeLapseValues(), option);
			jsonProtocol.setTimeLapse(index);
			Log.i("JsonProtocol",
					"updateSettingValue: CONFIG_TIME_LAPSE: " + option);
			break;
		case 17:
			// After storing the data setting, command 22 is sent, the same command the
			// system-update button sends.
			index = CameraCommandTask.indexOfValue(jsonProtocol.getNetworkDataValues(), option);
			jsonProtocol.setNetworkData(index);
			jsonProtocol
					.sendCommand(22, -1, -1);
			Log.i("JsonProtocol",
					"updateSettingValue: CONFIG_NETWORK_DATA: " + option);
			break;
		case 18:
			index = CameraCommandTask.indexOfValue(jsonProtocol.getNetworkRoamingValues(), option);
			jsonProtocol.setNetworkRoaming(index);
			Log.i("JsonProtocol",
					"updateSettingValue: CONFIG_NETWORK_ROAMING: " + option);
			// A roaming value of 1 triggers the roaming-charge notice; other values show nothing.
			if (jsonProtocol.getNetworkRoaming() == 1) {
				showInfoButton(getString(StringResourceIds.roaming_charge));
			}
			break;
		case 19:
			index = CameraCommandTask.indexOfValue(jsonProtocol.getGpsValues(), option);
			jsonProtocol.setGps(index);
			Log.i("JsonProtocol", "updateSettingValue: CONFIG_GPS: " + option);
			break;
		case 20:
			index = CameraCommandTask.indexOfValue(jsonProtocol.getAutoPowerOffValues(), option);
			jsonProtocol.setAutoPowerOff(index);
			Log.i("JsonProtocol",
					"updateSettingValue: CONFIG_AUTO_POWER_OFF: " + option);
			break;
		case 21:
			index = CameraCommandTask.indexOfValue(jsonProtocol.getTimeModeValues(), option);
			jsonProtocol.setTimeMode(index);
			Log.i("JsonProtocol",
					"createConfigMenu: CONFIG_TIME_MODE: " + option);
			break;
		case 22:
			index = CameraCommandTask.indexOfValue(jsonProtocol.getOrientationValues(), option);
			jsonProtocol.setOrientation(index);
			Log.i("JsonProtocol",
					"createConfigMenu: CONFIG_ORIENTATION: " + option);
			break;
		case 23:
			index = CameraCommandTask.indexOfValue(jsonProtocol.getVideoLoopValues(), option);
			jsonProtocol.setVideoLoop(index);
			Log.i("JsonProtocol",
					"updateSettingValue: CONFIG_ORIENTATION: " + option);
			break;
		case 39:
			index = CameraCommandTask.indexOfValue(jsonProtocol.getVideoMuteValues(), option);
			jsonProtocol.setVideoMute(index);
			Log.i("JsonProtocol",
					"updateSettingValue: CONFIG_VIDEO_MUTE: " + option);
			break;
		}

		// Runs for every code that reaches this method, including those that matched no case.
		refreshView();
	}

	/**
	 * Called from onCreate and from onConfigurationChanged after setContentView, so every view
	 * field is rebound to the newly inflated layout. It ends by rebuilding the setting list.
	 */
	final void findViews() {
		Log.i("SettingActivity", "findView...");
		cameraSettingButton = (ImageButton) findViewById(ViewIds.camera_setting);
		cameraSettingButton.setOnClickListener(this);
		liveStreamButton = (ImageButton) findViewById(ViewIds.live_stream_setting);
		liveStreamButton.setOnClickListener(this);
		liveStreamText1 = (TextView) findViewById(ViewIds.live_stream_setting_text1);
		liveStreamText2 = (TextView) findViewById(ViewIds.live_stream_setting_text2);
		accountButton = (ImageButton) findViewById(ViewIds.account_setting);
		accountButton.setOnClickListener(this);
		systemUpdateButton = (ImageButton) findViewById(ViewIds.system_update);
		systemUpdateButton.setOnClickListener(this);
		cameraSettingText1 = (TextView) findViewById(ViewIds.camera_setting_text1);
		accountSettingText1 = (TextView) findViewById(ViewIds.account_setting_text1);
		accountSettingText2 = (TextView) findViewById(ViewIds.account_setting_text2);
		systemUpdateText = (TextView) findViewById(ViewIds.system_update_text);
		// Must run before anything reads liveLifeButton or socialListView, because those fields
		// are assigned only there.
		initLiveLifeView();

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/ee_nobblee_regular.ttf");
		cameraSettingText1.setTypeface(font);

		// appType 2 shows every menu label in upper case; the font is applied afterwards in either
		// case.
		if (AppConfig.appType == 2) {
			String skeegusUpperCase = systemUpdateText.getText().toString()
					.toUpperCase();
			systemUpdateText.setText(skeegusUpperCase);
			skeegusUpperCase = cameraSettingText1.getText().toString()
					.toUpperCase();
			cameraSettingText1.setText(skeegusUpperCase);
			skeegusUpperCase = accountSettingText1.getText().toString()
					.toUpperCase();
			accountSettingText1.setText(skeegusUpperCase);
			skeegusUpperCase = accountSettingText2.getText().toString()
					.toUpperCase();
			accountSettingText2.setText(skeegusUpperCase);
			skeegusUpperCase = liveStreamText1.getText().toString()
					.toUpperCase();
			liveStreamText1.setText(skeegusUpperCase);
			skeegusUpperCase = liveStreamText2.getText().toString()
					.toUpperCase();
			liveStreamText2.setText(skeegusUpperCase);
		}

		systemUpdateText.setTypeface(font);
		accountSettingText1.setTypeface(font);
		accountSettingText2.setTypeface(font);
		liveStreamText1.setTypeface(font);
		liveStreamText2.setTypeface(font);

		// Actionbar
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(StringResourceIds.setting));
		actionBar.setIcon(getResources().getDrawable(
				DrawableRes.setting_actbar));
		setActiobarTitle(getString(StringResourceIds.setting));

		// appType 1 hides the system-update entry and the second account label, and appType 3
		// hides only that label; returnToMainMenu applies the same rules when going back.
		if (AppConfig.appType == 1) {
			systemUpdateText.setVisibility(View.INVISIBLE);
			systemUpdateButton.setVisibility(View.INVISIBLE);
			accountSettingText2.setVisibility(View.INVISIBLE);
		} else if (AppConfig.appType == 3) {
			accountSettingText2.setVisibility(View.INVISIBLE);
		}

		initSettingList();
	}

	/**
	 * Clears and refills settingItems. Almost every row needs a connection plus either a protocol
	 * support flag or an AppConfig switch, so when disconnected only FILE_SORT, APP_VERSION and,
	 * if enabled, ABOUT remain.
	 */
	private void initSettingList() {
		Log.i("SettingActivity", "initSetting...");

		settingItems.clear();
		getSettingString(false);

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// The list view is looked up again on each call because findViews may have just replaced
		// the layout.
		settingListView  = ((ListView) findViewById(ViewIds.camera_setting_screen));
		settingListView.setAdapter(settingAdapter);
		
		if (jsonProtocol.isNetworkDataSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.NETWORK_DATA));
		}
		if (jsonProtocol.isNetworkRoamingSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.NETWORK_ROAMING));
		}
		if (jsonProtocol.isGpsSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.GPS));
		}
		if (jsonProtocol.isVideoLiveResolutionSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.VIDEO_LIVE_RESOLUTION));
		}
		if (jsonProtocol.isVideoLiveQualitySupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.VIDEO_LIVE_QUALITY));
		}
		
		if (jsonProtocol.isVideoResolutionSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.VIDEO_QUALITY));
		}
		if (jsonProtocol.isTimeLapseSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.TIMELAPSE));
		}
		if (jsonProtocol.isVideoLoopSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.VIDEO_LOOP));
		}
		if (jsonProtocol.isVideoMuteSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.VIDEO_MUTE));
		}
		if (jsonProtocol.isPhotoSizeSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.PHOTO_SIZE));
		}
		if (jsonProtocol.isPhotoShotModeSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.PHOTO_SHOT_MODE));
		}
		if (jsonProtocol.isVolumeSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.VOLUME));
		}
		if (jsonProtocol.isAutoPowerOffSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.AUTO_POWER_OFF));
		}
		if (jsonProtocol.isTimeModeSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.TIME_MODE));
		}
		if (jsonProtocol.isOrientationSupported()
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.ORIENTATION));
		}
		if (AppConfig.extraCameraSettingsEnabled
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.WIFI_CONFIG));
		}
		if (AppConfig.extraCameraSettingsEnabled
				&& jsonProtocol.isConnected()
				&& ((AppConfig.appType == 2 && jsonProtocol
						.supportsDualStorage()) || (AppConfig.appType == 3))) {
			settingItems.add(new Setting(this, getResources(),
					Setting.RESET_WIFI_PWD));
		}

		// With dual storage, the external row appears only when the storage location is 2, while
		// the internal row always appears. Both are gated by languageSettingEnabled and a
		// connection.
		if (jsonProtocol.supportsDualStorage()) {
			if (AppConfig.languageSettingEnabled
					&& jsonProtocol.isConnected()) {
				if (jsonProtocol.getStorageLocation() == 2) {
					settingItems.add(new Setting(this, getResources(),
							Setting.STORAGE_SPACE_EXTERNAL,
								String.valueOf(jsonProtocol.getStorageLocation())));
				}

				settingItems.add(new Setting(this, getResources(),
						Setting.STORAGE_SPACE_INTERNAL,
							jsonProtocol.getCurrentLanguageName()));
				}

		} else {
			if (AppConfig.languageSettingEnabled
					&& jsonProtocol.isConnected()) {
				settingItems.add(new Setting(this, getResources(),
						Setting.STORAGE_SPACE,
							jsonProtocol.getCurrentLanguageName()));
				}
		}

		// A negative SIM status leaves out the SIM lock row.
		if (AppConfig.batterySettingEnabled
				&& jsonProtocol.isConnected()
				&& jsonProtocol.getSimStatus() >= 0) {
			settingItems.add(new Setting(this, getResources(),
					Setting.SIM_CARD_LOCK));
		}
		if (jsonProtocol.isConnected()
				&& AppConfig.appType == 2) {
			if (jsonProtocol.supportsDualStorage()) {
				settingItems.add(new Setting(this, getResources(),
						Setting.EMERGENCY_SMS));
			}
		}
		if (jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.PRODUCT_NAME, jsonProtocol.getCurrentDeviceName()));
		}
		if (AppConfig.extraCameraSettingsEnabled
				&& jsonProtocol.isConnected()
				&& ((AppConfig.appType == 2 && jsonProtocol
						.supportsDualStorage()) || (AppConfig.appType == 3))) {
			settingItems.add(new Setting(this, getResources(),
					Setting.SET_WIFI_SSID));
		}
		if (AppConfig.firmwareSettingEnabled
				&& jsonProtocol.isConnected()
				&& jsonProtocol.supportsDualStorage()
				&& jsonProtocol.getCameraFirmwareVersion() != null) {
			settingItems.add(new Setting(this, getResources(),
					Setting.FW_VERSION,
							jsonProtocol.getCameraFirmwareVersion()));
		}
		// The format rows follow the storage rows: FORMAT_EXTERNAL needs storage location 2, and
		// FORMAT_INTERNAL or FORMAT needs only a connection.
		if (jsonProtocol.supportsDualStorage()) {
			if (jsonProtocol.getStorageLocation() == 2
					&& jsonProtocol.isConnected()) {
				settingItems.add(new Setting(this, getResources(),
						Setting.FORMAT_EXTERNAL));
			}
			if (jsonProtocol.isConnected()) {
				settingItems.add(new Setting(this, getResources(),
						Setting.FORMAT_INTERNAL));
			}

		} else {
			if (jsonProtocol.isConnected()) {
				settingItems.add(new Setting(this, getResources(),
						Setting.FORMAT));
				}
		}
		if (jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.DEFAULT_SETTING));
		}
		if (jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.FW_UPDATE));
			}
		settingItems.add(new Setting(this, getResources(),
				Setting.FILE_SORT));
		if (AppConfig.resetWifiEnabled
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.NETWORK_LOCK_STATUS));
		}
		if (AppConfig.wifiPasswordEnabled
				&& jsonProtocol.isConnected()) {
			settingItems.add(new Setting(this, getResources(),
					Setting.REMAINING_DATA_ALLOWANCE));
		}

		// The app version comes from the package manager; if the lookup throws, the version row is
		// left out and the remaining rows are still added.
		PackageInfo pInfo;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			settingItems.add(new Setting(this, getResources(),
					Setting.APP_VERSION, version));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (AppConfig.factoryResetEnabled)
			settingItems.add(new Setting(this, getResources(),
					Setting.ABOUT));
	}

	/**
	 * pendingSettingId 0 means nothing is pending. Otherwise the stored pendingSettingValue goes
	 * to the setter for that id, and the id is reset to 0 so a repeated call does nothing until a
	 * new id is set. An id with no case still resets the id and refreshes the view.
	 */
	final void applyPendingSetting() {
		if (pendingSettingId != 0) {
			switch (pendingSettingId) {
			case Setting.VIDEO_QUALITY: {
				jsonProtocol.setVideoResolution(pendingSettingValue);
				break;
			}
			case Setting.NETWORK_DATA: {
				jsonProtocol.setNetworkData(pendingSettingValue);
				// A value of 1 turns network data on, and any other value turns it off.
				if (pendingSettingValue == 1) {
					jsonProtocol.setNetworkDataEnabled(true);
				} else {
					jsonProtocol.setNetworkDataEnabled(false);
				}
				break;
			}
			case Setting.NETWORK_ROAMING: {
				jsonProtocol.setNetworkRoaming(pendingSettingValue);
				if (jsonProtocol.getNetworkRoaming() == 1) {
					showInfoButton(getString(StringResourceIds.roaming_charge));
				}
				break;
			}
			case Setting.ORIENTATION: {
				jsonProtocol.setOrientation(pendingSettingValue);
				break;
			}
			case Setting.GPS: {
				jsonProtocol.setGps(pendingSettingValue);
				break;
			}
			case Setting.VIDEO_LIVE_QUALITY: {
				jsonProtocol.setVideoLiveQuality(pendingSettingValue);
				break;
			}
			case Setting.PHOTO_SIZE: {
				jsonProtocol.setPhotoSize(pendingSettingValue);
				break;
			}
			case Setting.AUTO_POWER_OFF: {
				jsonProtocol.setAutoPowerOff(pendingSettingValue);
				break;
			}
			case Setting.TIMELAPSE: {
				jsonProtocol.setTimeLapse(pendingSettingValue);
				break;
			}
			case Setting.TIME_MODE: {
				jsonProtocol.setTimeMode(pendingSettingValue);
				break;
			}
			case Setting.VIDEO_LOOP: {
				jsonProtocol.setVideoLoop(pendingSettingValue);
				break;
			}
			case Setting.PHOTO_SHOT_MODE: {
				jsonProtocol.setPhotoShotMode(pendingSettingValue);
				break;
			}
			case Setting.VIDEO_LIVE_RESOLUTION: {
				jsonProtocol.setVideoLiveResolution(pendingSettingValue);
				break;
			}
			case Setting.VOLUME: {
				jsonProtocol.setVolumeIndex(pendingSettingValue);
				break;
			}
			case Setting.VIDEO_MUTE: {
				jsonProtocol.setVideoMute(pendingSettingValue);
				break;
			}

			}
			pendingSettingId = 0;
			refreshView();
		}
	}

	/**
	 * Returns true and restores the main menu, with viewMode 0, when the setting list, service
	 * list or logo is visible. It returns false when none is visible, so callers fall back to
	 * default back handling or finish. socialListView must already be bound by initLiveLifeView.
	 */
	private boolean returnToMainMenu() {
		if (settingListView.getVisibility() == View.VISIBLE
				|| socialListView.getVisibility() == View.VISIBLE
				|| liveLifeButton.getVisibility() == View.VISIBLE)
		{
			settingListView.setVisibility(View.INVISIBLE);
			cameraSettingButton.setVisibility(View.VISIBLE);
			accountButton.setVisibility(View.VISIBLE);
			liveStreamButton.setVisibility(View.VISIBLE);
			liveStreamText1.setVisibility(View.VISIBLE);
			liveStreamText2.setVisibility(View.VISIBLE);
			cameraSettingText1.setVisibility(View.VISIBLE);
			accountSettingText1.setVisibility(View.VISIBLE);
			socialListView.setVisibility(View.INVISIBLE);
			liveLifeButton.setVisibility(View.INVISIBLE);
			// Same per-appType rules as findViews, except that appType 3 also makes the
			// system-update entry visible again.
			if (AppConfig.appType == 1) {
				systemUpdateText.setVisibility(View.INVISIBLE);
				systemUpdateButton.setVisibility(View.INVISIBLE);
				accountSettingText2.setVisibility(View.INVISIBLE);
			} else if(AppConfig.appType == 3){
				systemUpdateText.setVisibility(View.VISIBLE);
				systemUpdateButton.setVisibility(View.VISIBLE);
				accountSettingText2.setVisibility(View.INVISIBLE);
			} else {
				systemUpdateText.setVisibility(View.VISIBLE);
				systemUpdateButton.setVisibility(View.VISIBLE);
				accountSettingText2.setVisibility(View.VISIBLE);
			}
			viewMode = 0;
			setActiobarTitle(getString(StringResourceIds.setting));
			actionBar.setIcon(getResources().getDrawable(
					DrawableRes.setting_actbar));
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true only when connected and appType is not 1. A null or empty firmware string
	 * counts as needing an update, and a token that fails to parse as a number, or a version token
	 * with no build after it, returns false.
	 * Example: "v1_25" becomes "v1.25", splits to ["v1","25"], giving version 1 and build 25. With
	 * a per-model threshold of 26 that build is flagged.
	 */
	private boolean needsFirmwareUpdate() {

		boolean needsUpdate = false;
		String fwVersion = jsonProtocol
				.getCameraFirmwareVersion();
		String cameraModel = jsonProtocol.getDeviceModelValue();

		Integer versionNumber = 0;
		Integer buildNumber = 0;

		if (jsonProtocol.isConnected()
				&& AppConfig.appType != 1) {
			if (fwVersion != null && fwVersion.length() > 0) {
				// If no token contains "v", versionNumber and buildNumber stay 0, so for any of
				// the four listed models 0 <= 1 and 0 is below every threshold, and the update is
				// flagged.
				fwVersion = fwVersion.replace("_", ".");
				String[] temp = fwVersion.split(Pattern.quote("."));
				if (temp != null) {
					for (int i = 0; i < temp.length; ++i) {
						try {
							if (temp[i].contains("v")) {
								versionNumber = Integer
										.valueOf(temp[i].replace("v", "")); // v version number
									buildNumber = Integer.valueOf(temp[++i]); // build number
									break;
								}
						} catch (NumberFormatException e) {
							return false;
						} catch (ArrayIndexOutOfBoundsException e) {
							return false;
						}
						}
					}
				// Models are matched by exact name; a null or unlisted model returns false. The
				// build threshold applies only when the version is 1 or lower, so version 2 with
				// build 5 is never flagged.
				if (cameraModel != null) {
					Log.d("SettingActivity", "showFwUpdate: " + cameraModel
							+ ", " + fwVersion);
					if (cameraModel
							.equals("4GEE Action Cam")) {
						if (versionNumber <= 1 && buildNumber < 26) {
							needsUpdate = true;
						}
					} else if (cameraModel
							.equals("4GEE Capture Cam")) {
						if (versionNumber <= 1 && buildNumber < 15) {
							needsUpdate = true;
						}
					} else if (cameraModel
							.equals("4G Cam Orange")) {
						if (versionNumber <= 1 && buildNumber < 13) {
							needsUpdate = true;
						}
					} else if (cameraModel
							.equals("4G Cam Compact")) {
						if (versionNumber <= 1 && buildNumber < 11) {
							needsUpdate = true;
						}
					}
				}
			} else {
				needsUpdate = true;
			}
		}

		return needsUpdate;
	}

	/**
	 * Both views are looked up whatever the appType, because returnToMainMenu and onResume read
	 * the visibility of both. appType 4 shows a logo with a click listener, and any other type
	 * fills the service list.
	 */
	public void initLiveLifeView() {
		liveLifeButton = (ImageView) findViewById(ViewIds.liveLife_btn);
		socialListView = (ListView) findViewById(ViewIds.social_listView);
		if (AppConfig.appType == 4) {
			loadLiveLifeLogo(liveLifeButton);
			liveLifeButton.setOnClickListener(new PairSoldatiaClickListener(
					this));
		} else {
		    final ServiceListAdapter serviceAdapter = new ServiceListAdapter(
					this);
			socialListView.setAdapter(serviceAdapter);
			socialListView.setOnItemClickListener(new PairItemClickListener(
					this));
		}
	}

	public void setPendingSettingId(int value) {
		pendingSettingId = value;
	}

	/**
	 * Runs FormatDoneRunnable on the UI thread.
	 */
	public void postRefresh() {
		runOnUiThread(new FormatDoneRunnable(this));
	}

	public void setPendingSettingValue(int value) {
		pendingSettingValue = value;
	}

	/**
	 * Posts the adapter refresh to the UI thread, so reply handlers that may run on other threads
	 * can call it.
	 */
	public void refreshView() {
		runOnUiThread(new AdapterRefreshRunnable(this));
	}

	public void setPasswordStep(int value) {
		passwordStep = value;
	}

	/**
	 * Goes back one level inside the screen before letting the base class handle back.
	 */
	@Override
	public boolean onBack() {
		if (returnToMainMenu())
			return true;
		return super.onBack();
	}

	/**
	 * onInfoDismissClick is passed to showInfoButton after a successful password or SSID change.
	 */
	final View.OnClickListener onPasswordClick = new InvalidHelpClickListener(
			this);
	final View.OnClickListener onInfoDismissClick = new InvalidExitClickListener(
			this);
	final View.OnClickListener onSsidClick = new InvalidSettingsClickListener(
			this);
	final View.OnClickListener soldatiaLoginedView = new DismissFinishClickListener(
			this);

	/**
	 * The reset, Wi-Fi reset and format flags are checked first, in that order. The first one set
	 * consumes the click and has its dialog dismissed, whatever view was clicked. Only when none
	 * of them is set does the code go on to the warning dialogs and then match v against the known
	 * buttons.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (pendingDefaultReset) {
			dismissDialog(DIALOG_DEFAULT_SETTING);
			pendingDefaultReset = false;
			if (isConfirmButton(v)) {
				showProgressDialog(
						StringResourceIds.stream_error_capturing_capture, false);
				jsonProtocol.sendCommand(
						25, -1, -1);
				// Removes any earlier message 25 before posting a new one 10000 ms later, so at
				// most one timeout is pending.
				handler.removeMessages(25);
				handler.sendEmptyMessageDelayed(
						25, 10000);
			}
		} else if (pendingResetWifi) {
			dismissDialog(DIALOG_RESET_WIFI_PWD);
			pendingResetWifi = false;
			if(isConfirmButton(v)) {
				showProgressDialog(
						StringResourceIds.stream_error_capturing_capture, false);
				jsonProtocol.sendCommandWithText(
						15, "-1", -1);
			}
		} else if (pendingFormat) {
			dismissDialog(DIALOG_FORMAT);
			pendingFormat = false;
			if (isConfirmButton(v)) {
				showProgressDialog(StringResourceIds.setting_formating,
						false);

				// With dual storage, command 3 gets 2 when FORMAT_EXTERNAL is pending and 1
				// otherwise; a camera without dual storage gets -1.
				if (jsonProtocol.supportsDualStorage()) {
					if (pendingSettingId == Setting.FORMAT_EXTERNAL) {
						jsonProtocol
								.sendCommand(
										3, 2, -1);
					} else {
						jsonProtocol
								.sendCommand(
										3, 1, -1);
					}
				} else {
					jsonProtocol.sendCommand(
							3, -1, -1);
				}
			}
		} else {
			// Handling a warning does not end the method: the same click still goes on to the
			// button checks below.
			if (pendingPasswordWarning) {
				dismissDialog(0);
				pendingPasswordWarning = false;
			} else if (pendingDataWarning) {
				dismissDialog(2);
				pendingDataWarning = false;
				if (isConfirmButton(v)) {
					Intent accountIntent = new Intent();
					accountIntent.setClass(this, AccountActivity.class);
					accountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					app.setProperStop(false);
					startActivity(accountIntent);

					settingListView.setVisibility(View.INVISIBLE);

					socialListView.setVisibility(View.INVISIBLE);
					liveLifeButton.setVisibility(View.INVISIBLE);

					viewMode = 3;
				}
			}

			// Each step accepts 8 to 63 characters. A 7-character entry shows the length toast; at
			// steps 1 and 2 the step is kept, while at step 3 it drops back to step 2. Advancing
			// re-shows dialog 1, and onPrepareDialog retitles it for the new step.
			if (v == dialogOkButton) {
				switch (passwordStep) {
				case 1:
					if (dialogPassEdit.getText().toString().length() < 8
							|| dialogPassEdit.getText().toString().length() > 63) {
						Toast.makeText(this, StringResourceIds.wifi_invalid_pass_length,
								Toast.LENGTH_LONG).show();
					} else {
						if (dialogPassEdit.getText().toString()
								.equals(jsonProtocol.getCameraWifiPassword()))
						{
							passwordStep = 2;
							dismissDialog(1);
							showDialog(1);
						} else
							Toast.makeText(this, StringResourceIds.wifi_invalid,
									Toast.LENGTH_LONG).show();
					}

					break;
				case 2:
					if (dialogPassEdit.getText().toString().length() < 8
							|| dialogPassEdit.getText().toString().length() > 63) {
						Toast.makeText(this, StringResourceIds.wifi_invalid_pass_length,
								Toast.LENGTH_LONG).show();
					} else {

						if (AppUtil.isStrongPassword(dialogPassEdit.getText()
								.toString())) {
							newPassword = dialogPassEdit.getText().toString();
							passwordStep = 3;
							dismissDialog(1);
							showDialog(1);
						} else {
							showInfoButton(getString(StringResourceIds.wifi_strength));
						}
					}
					break;
				case 3:
					if (dialogPassEdit.getText().toString().length() < 8
							|| dialogPassEdit.getText().toString().length() > 63) {
						Toast.makeText(this, StringResourceIds.wifi_invalid_pass_length,
								Toast.LENGTH_LONG).show();
						passwordStep = 2;
						dismissDialog(1);
						showDialog(1);
					} else {

						// On a match the password is sent with command 15 and the step returns to
						// 1. The dialog fields are set to null so they cannot match a click again
						// until onPrepareDialog binds them anew.
						if (newPassword.equals(dialogPassEdit.getText().toString())) {
							jsonProtocol.sendCommandWithText(
									15,
									newPassword, -1);
							passwordStep = 1;
							dismissDialog(1);
							dialogPassEdit = null;
							dialogOkButton = null;
							settingsChanged = true;
							showInfoButton(getString(StringResourceIds.wifi_changed), onInfoDismissClick);
						} else {
							if (!AppUtil.isStrongPassword(dialogPassEdit.getText()
									.toString())) {
								Toast.makeText(this, StringResourceIds.wifi_strength,
										Toast.LENGTH_LONG).show();
								passwordStep = 2;
								dismissDialog(1);
								showDialog(1);
							} else {
								Toast.makeText(this, StringResourceIds.wifi_invalid,
										Toast.LENGTH_LONG).show();
								passwordStep = 2;
								dismissDialog(1);
								showDialog(1);
							}
						}
					}

					break;
				}

			} else if (v == cameraSettingButton) {
				// Shows the camera-setting list with viewMode 1; returnToMainMenu undoes this.
				settingListView.setVisibility(View.VISIBLE);
				cameraSettingButton.setVisibility(View.INVISIBLE);
				accountButton.setVisibility(View.INVISIBLE);
				systemUpdateButton.setVisibility(View.INVISIBLE);
				liveStreamButton.setVisibility(View.INVISIBLE);
				liveStreamText1.setVisibility(View.INVISIBLE);
				liveStreamText2.setVisibility(View.INVISIBLE);
				cameraSettingText1.setVisibility(View.INVISIBLE);
				accountSettingText1.setVisibility(View.INVISIBLE);
				accountSettingText2.setVisibility(View.INVISIBLE);
				systemUpdateText.setVisibility(View.INVISIBLE);
				socialListView.setVisibility(View.INVISIBLE);
				liveLifeButton.setVisibility(View.INVISIBLE);
				viewMode = 1;
				setActiobarTitle(getString(StringResourceIds.camera_setting_title),
						17);

			} else if (v == liveStreamButton) {

				// Launch mode 2 opens the tutorial screen; any other mode first checks the
				// firmware and shows the update notice instead of the panel when an update is
				// needed.
				if (AppConfig.liveStreamLaunchMode == 2) {

					Intent helpIntent = new Intent();
					helpIntent.setClass(this, ActivityClasses.getTutorialClass());
					helpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					helpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					app.setProperStop(false);
					startActivity(helpIntent);
				} else {
					if (needsFirmwareUpdate()) {
						showInfoButton(StringResourceIds.update_fw);
					} else {
						settingListView.setVisibility(View.INVISIBLE);
						cameraSettingButton.setVisibility(View.INVISIBLE);
						accountButton.setVisibility(View.INVISIBLE);
						systemUpdateButton.setVisibility(View.INVISIBLE);
						cameraSettingText1.setVisibility(View.INVISIBLE);
						liveStreamText1.setVisibility(View.INVISIBLE);
						liveStreamText2.setVisibility(View.INVISIBLE);
						liveStreamButton.setVisibility(View.INVISIBLE);
						accountSettingText1.setVisibility(View.INVISIBLE);
						accountSettingText2.setVisibility(View.INVISIBLE);
						systemUpdateText.setVisibility(View.INVISIBLE);
						if (AppConfig.appType == 4) {
							liveLifeButton.setVisibility(View.VISIBLE);
						} else {
							socialListView.setVisibility(View.VISIBLE);
						}
						socialListView.setVisibility(View.VISIBLE);
						viewMode = 2;
						setActiobarTitle(getString(StringResourceIds.live_stream_setting_title),
								17);
						if (AppConfig.appType == 4) {
							actionBar
									.setIcon(getResources().getDrawable(DrawableRes.soldatia));
						}
					}
				}

			} else if (v == accountButton) {

				Intent accountIntent = new Intent();
				accountIntent.setClass(this, AccountActivity.class);
				accountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				app.setProperStop(false);
				startActivity(accountIntent);

				settingListView.setVisibility(View.INVISIBLE);

				socialListView.setVisibility(View.INVISIBLE);
				liveLifeButton.setVisibility(View.INVISIBLE);

				viewMode = 3;
			} else if (v == systemUpdateButton) {

				// appType 3 cameras without dual storage open the help screen, with viewMode 4.
				// Others send command 22 with pendingHelpAction set when connected, or show pairing
				// help when not.
				if (AppConfig.appType == 3
						&& jsonProtocol.supportsDualStorage() == false) {
					viewMode = 4;
					Intent helpIntent = new Intent();
					helpIntent.setClass(this, ActivityClasses.getHelpClass());
					helpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					helpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					app.setProperStop(false);
					startActivity(helpIntent);
				} else {
					if (jsonProtocol.isConnected()) {
						pendingHelpAction = true;
						jsonProtocol
								.sendCommand(
										22,
										-1, -1);
					} else {
						showInfoButton(getString(StringResourceIds.pair_camera_help_dialog));
					}
				}
			} else if (v == ssidOkButton) {
				// Accepts 2 to 31 characters, so "ab" passes and a 32-character name is rejected.
				// If escaping throws, the unescaped name is sent.
				String ssid = ssidEdit.getText().toString();
				if (ssid == null)
					Toast.makeText(this, StringResourceIds.wifi_ssid_invalid, Toast.LENGTH_LONG).show();
				else if (ssid.length() < 2 || ssid.length() >= 32)
					Toast.makeText(this,  StringResourceIds.wifi_ssid_invalid_length, Toast.LENGTH_LONG).show();
				else{
					try {
						ssid = AppUtil.toUnicodeEscape(ssid);
					} catch (Exception e) {
						e.printStackTrace();
					}
					jsonProtocol.sendCommandWithText(
							27, ssid, -1);
					dismissDialog(3);
					ssidEdit = null;
					ssidOkButton = null;
					settingsChanged = true;

					showInfoButton(getString(StringResourceIds.wifi_ssid_changed), onInfoDismissClick);
				}
			}
		}
	}

	/**
	 * Both orientations load the same layout and rebind every view through findViews, which resets
	 * all visibility. The panel recorded in viewMode is then shown again; modes 0, 3 and 4 only
	 * get the settings title.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "onConfigurationChanged...");
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// land
			setContentView(Layouts.act_setting);
			findViews();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// port

			setContentView(Layouts.act_setting);
			findViews();
		}

		if (viewMode == 1) {
			settingListView.setVisibility(View.VISIBLE);
			cameraSettingButton.setVisibility(View.INVISIBLE);
			accountButton.setVisibility(View.INVISIBLE);
			
				systemUpdateButton.setVisibility(View.INVISIBLE);
			liveStreamButton.setVisibility(View.INVISIBLE);
			liveStreamText1.setVisibility(View.INVISIBLE);
			liveStreamText2.setVisibility(View.INVISIBLE);
			cameraSettingText1.setVisibility(View.INVISIBLE);
			accountSettingText1.setVisibility(View.INVISIBLE);
			accountSettingText2.setVisibility(View.INVISIBLE);
			systemUpdateText.setVisibility(View.INVISIBLE);
			socialListView.setVisibility(View.INVISIBLE);
			liveLifeButton.setVisibility(View.INVISIBLE);

			viewMode = 1;
			updateActiobar(getString(StringResourceIds.camera_setting_title),
					18);
		} else if (viewMode == 2) {

			settingListView.setVisibility(View.INVISIBLE);
			cameraSettingButton.setVisibility(View.INVISIBLE);
			accountButton.setVisibility(View.INVISIBLE);
			systemUpdateButton.setVisibility(View.INVISIBLE);
			cameraSettingText1.setVisibility(View.INVISIBLE);
			liveStreamText1.setVisibility(View.INVISIBLE);
			liveStreamText2.setVisibility(View.INVISIBLE);
			liveStreamButton.setVisibility(View.INVISIBLE);
			accountSettingText1.setVisibility(View.INVISIBLE);
			accountSettingText2.setVisibility(View.INVISIBLE);
			systemUpdateText.setVisibility(View.INVISIBLE);

			if (AppConfig.appType == 4) {
				liveLifeButton.setVisibility(View.VISIBLE);
			} else {
				socialListView.setVisibility(View.VISIBLE);
			}
			socialListView.setVisibility(View.VISIBLE);
			viewMode = 2;
			updateActiobar(getString(StringResourceIds.live_stream_setting_title),
					18);

		} else {
			updateActiobar(getString(StringResourceIds.setting),
					18);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is registered before command 1 is sent so the reply reaches this screen; the
		// Wi-Fi receiver is only created here and is registered in onResume.
		super.onCreate(savedInstanceState);

		jsonProtocol.addHandler(handler);
		VLCApplication.getInstance().addActivity(this);
		setContentView(Layouts.act_setting);

		instance = this;

		findViews();
		jsonProtocol.sendCommand(1,
				-1, 0);

		networkReceiver = new SettingWifiReceiver(this);
	}

	/**
	 * Ids 1 and 3 use custom editor layouts whose fields onPrepareDialog rebinds on each show. Ids
	 * 0 and 2 also set their warning flags here.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;

        switch (id) {
		case DIALOG_DEFAULT_SETTING:
			dlg = createDialog(getResources().getString(
					StringResourceIds.default_setting_desc), StringResourceIds.ok,
					StringResourceIds.gallery_cancel);
			break;
		case DIALOG_RESET_WIFI_PWD:
			dlg = createDialog(getResources().getString(
					StringResourceIds.reset_wifi_pwd_desc), StringResourceIds.ok,
					StringResourceIds.gallery_cancel);
			break;
		case DIALOG_FORMAT:
			int desc = StringResourceIds.setting_format_desc;

			// Storage location 2 gets the general format text; onPrepareDialog replaces the text
			// on every show anyway.
			if (jsonProtocol.getStorageLocation() == 2) {
				desc = StringResourceIds.setting_format_desc;
			} else {
				desc = StringResourceIds.setting_format_storage_desc;
			}
			dlg = createDialog(getResources().getString(desc),
					StringResourceIds.setting_format_confirm, StringResourceIds.gallery_cancel);
			break;

		case 3:
			dlg = new Dialog(SettingActivity2.this, StyleResourceIds.Dialog);
			dlg.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			dlg.setContentView(Layouts.dialog_editor);
			dlg.setCancelable(true);
			ssidEdit = (EditText) dlg
					.findViewById(ViewIds.dialog_pass);

			ssidOkButton = (Button) dlg.findViewById(ViewIds.dialog_ok);
			ssidTitle = (TextView) dlg
					.findViewById(ViewIds.dialog_pass_title);
			ssidTitle.setText(StringResourceIds.set_wifi_ssid_desc);
			ssidEdit.setHint(StringResourceIds.set_wifi_ssid_hint);
			ssidOkButton.setOnClickListener(this);
			break;
		case 1:

			dlg = new Dialog(SettingActivity2.this, StyleResourceIds.Dialog);
			dlg.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			dlg.setContentView(Layouts.dialog_password);
			dlg.setCancelable(true);
			dialogPassEdit = (EditText) dlg
					.findViewById(ViewIds.dialog_pass);

			dialogOkButton = (Button) dlg.findViewById(ViewIds.dialog_ok);
			dialogPassTitle = (TextView) dlg
					.findViewById(ViewIds.dialog_pass_title);

			dialogOkButton.setOnClickListener(this);
			break;

		case 2:
			pendingDataWarning = true;
			dlg = createDialog(getResources().getString(
					StringResourceIds.data_mgmt_warning), StringResourceIds.ok, StringResourceIds.cancel);
			break;

		case 0:
			pendingPasswordWarning = true;
			dlg = createDialog(getResources().getString(
					StringResourceIds.modified_wifi_password_first), StringResourceIds.ok,
					StringResourceIds.remind_me);
			break;
		default:
			dlg = super.onCreateDialog(id);
			break;

		}

		return dlg;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops further replies from reaching this activity's handler once it is destroyed.
		jsonProtocol.removeHandler(handler);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home goes back one level, and finishes only when the main menu is already showing.
			if (!returnToMainMenu())
				finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Matches the registration in onResume.
		unregisterReceiver(networkReceiver);
	}

	@Override
	public void onPtpTimedOut(int taskId) {
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dlg) {
		// Runs before every show, so the pending flags and the rebound dialog fields are fresh
		// each time a dialog opens.
		switch (id) {
		case DIALOG_DEFAULT_SETTING:
			pendingDefaultReset = true;
			break;
		case DIALOG_RESET_WIFI_PWD:
			pendingResetWifi = true;
			break;
		case DIALOG_FORMAT:
			pendingFormat = true;
			int desc = StringResourceIds.setting_format_desc;
			int storageLoc = jsonProtocol.getStorageLocation();
			if (jsonProtocol.supportsDualStorage()) {
				if (pendingSettingId == Setting.FORMAT_EXTERNAL) {
					desc = StringResourceIds.setting_format_desc;
				} else {
					desc = StringResourceIds.setting_format_storage_desc;
				}
			} else {
				if (storageLoc == 2) {
					desc = StringResourceIds.setting_format_desc;
				} else {
					desc = StringResourceIds.setting_format_storage_desc;
				}
			}
			((TextView) dlg.findViewById(ViewIds.dialog_msg))
					.setText(getResources().getString(desc));
			break;
		case 3:
			ssidEdit = (EditText) dlg
					.findViewById(ViewIds.dialog_pass);
			ssidOkButton = (Button) dlg.findViewById(ViewIds.dialog_ok);
			ssidTitle = (TextView) dlg
					.findViewById(ViewIds.dialog_pass_title);
			ssidEdit.setText("");
			ssidTitle.setText(StringResourceIds.set_wifi_ssid_desc);
			break;
		case 1:

			dialogPassEdit = (EditText) dlg
					.findViewById(ViewIds.dialog_pass);

			dialogOkButton = (Button) dlg.findViewById(ViewIds.dialog_ok);
			dialogPassTitle = (TextView) dlg
					.findViewById(ViewIds.dialog_pass_title);
			dialogPassEdit.setText("");
			dialogPassEdit.setFocusable(true);
			// Each step returns early after calling super, so the super call at the end of the
			// method is not made a second time for dialog 1.
			switch (passwordStep) {
			case 1:
				dialogPassTitle.setText(StringResourceIds.wifi_old_password_desc);
				super.onPrepareDialog(id, dlg);
				return;
			case 2:
				dialogPassTitle.setText(StringResourceIds.wifi_new_password_desc);
				super.onPrepareDialog(id, dlg);
				return;
			case 3:
				dialogPassTitle.setText(StringResourceIds.wifi_confirm_password_desc);
				super.onPrepareDialog(id, dlg);
				return;
			default:
				super.onPrepareDialog(id, dlg);
				return;
			}
		case 2:
			pendingDataWarning = true;
			((TextView) dlg.findViewById(ViewIds.dialog_msg))
					.setText(getResources().getString(
							StringResourceIds.data_mgmt_warning));
			// Tags the dialog's buttons "confirm" and "cancel" on each show.
			btnConfirm = (Button) dlg.findViewById(ViewIds.dialog_confirm);
			btnConfirm.setTag("confirm");
			btnCancel = (Button) dlg.findViewById(ViewIds.dialog_cancel);
			btnCancel.setTag("cancel");
			break;
		case 0:
			pendingPasswordWarning = true;
			((TextView) dlg.findViewById(ViewIds.dialog_msg))
					.setText(getResources().getString(
							StringResourceIds.modified_wifi_password_first));
			btnConfirm = (Button) dlg.findViewById(ViewIds.dialog_confirm);
			btnConfirm.setTag("confirm");
			btnCancel = (Button) dlg.findViewById(ViewIds.dialog_cancel);
			btnCancel.setTag("cancel");
			break;
		}
		super.onPrepareDialog(id, dlg);
	}

	@Override
	protected void onResume() {
		// finish() does not return early here, so the receiver below is still registered, which
		// keeps the unregister in onPause balanced.
		super.onResume();

		if (Setting.getExitSetting()) {
			Setting.setExitSetting(false);
			finish();
			
		}

		// viewMode is reset to 0 even if a panel is still visible; the visibility check below then
		// restores only the live-stream title and icon.
		viewMode = 0;
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(networkReceiver, filter);

		if (socialListView.getVisibility() == View.VISIBLE
				|| liveLifeButton.getVisibility() == View.VISIBLE) {
			if (AppConfig.appType == 4) {
				actionBar.setIcon(getResources().getDrawable(DrawableRes.soldatia));
			}
			updateActiobar(getString(StringResourceIds.live_stream_setting_title),
					18);
		}
	}
}
