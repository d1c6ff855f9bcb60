/*
 * Describes one row of the camera settings screen, chosen by an integer type code, and acts on
 * taps on that row. getTitle turns the type into a localized title. getSub returns the row's
 * current value text, mostly read from the shared JsonProtocol. onClick opens the matching editor:
 * most editors are single-choice dialogs whose pick is stored on the SettingActivity2 as a pending
 * id and value, then a progress dialog is shown and a command is sent through JsonProtocol; the
 * rest show an activity dialog or start another activity. A static dialog reference and a static
 * exit flag are shared by every instance.
 */
package org.videolan.vlc.gui.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.cameraviewer.SettingActivity2;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.ui.ActivityClasses;
import com.brarovex.mediaplayer.AppConfig;

import org.videolan.vlc.VLCApplication;

/**
 * Type codes below 200 name setting rows and codes from 200 up name section headers. The codes are
 * not contiguous, since no constant uses 41. A row is expected to call only the methods whose
 * switch has a case for its type, because each switch throws for the others.
 */
public class Setting implements View.OnClickListener {
	/**
	 * SETTING_NONE has no case in getTitle, getSub or onClick, so each of the three throws
	 * IllegalArgumentException for it.
	 */
	public static final int SETTING_NONE = 0;
	public static final int POWER = 1;
	public static final int FORMAT = 2;
	public static final int AWB = 3;
	public static final int CAPTURE_TL_INTERVAL = 4;
	public static final int CAPTURE_TL_DURATION = 5;
	public static final int BURST = 6;
	public static final int BURST_INTERVAL = 7;
	public static final int VIDEO_TL_INTERVAL = 8;
	public static final int VIDEO_TL_DURATION = 9;
	public static final int DATE_STAMP = 10;
	public static final int APP_VERSION = 11;
	public static final int PRODUCT_NAME = 12;
	public static final int FW_VERSION = 13;
	/**
	 * VIDEO_SIZE and IMAGE_SIZE have no case in any of the three switches, so getTitle, getSub and
	 * onClick all throw IllegalArgumentException for them.
	 */
	public static final int VIDEO_SIZE = 14;
	public static final int VIDEO_WDR = 15;
	public static final int VIDEO_STAMP = 16;
	public static final int VIDEO_QUALITY = 17;
	public static final int IMAGE_SIZE = 18;
	public static final int PHOTO_QUALITY = 19;
	public static final int PHOTO_STAMP = 20;
	public static final int FILE_SORT = 21;
	public static final int ABOUT = 22;
	public static final int WIFI_CONFIG = 23;
	public static final int VIDEO_TIMELAPSE = 24;
	public static final int PHOTO_TIMELAPSE = 25;
	public static final int CAPTURE_MODE = 26;
	public static final int STORAGE_SPACE = 27;
	public static final int PLAYBACK = 28;
	public static final int MICROPHONE = 29;
	public static final int LANGUAGE = 30;
	public static final int DEFAULT_SETTING = 31;
	/**
	 * DOWNLOAD_SIZE and the six stamp sub-options below get a title from getTitle but have no case
	 * in getSub or onClick, so those two methods throw for them.
	 */
	public static final int DOWNLOAD_SIZE = 32;
	public static final int VIDEO_STAMP_DATE = 33;
	public static final int VIDEO_STAMP_TIME = 34;
	public static final int VIDEO_STAMP_DRIVERID = 35;
	public static final int PHOTO_STAMP_DATE = 36;
	public static final int PHOTO_STAMP_TIME = 37;
	public static final int PHOTO_STAMP_DRIVERID = 38;
	public static final int NETWORK_DATA = 39;
	public static final int NETWORK_ROAMING = 40;
	public static final int ORIENTATION = 42;
	public static final int GPS = 43;
	public static final int VIDEO_LIVE_QUALITY = 44;
	public static final int PHOTO_SIZE = 45;
	public static final int AUTO_POWER_OFF = 46;
	public static final int TIMELAPSE = 47;
	public static final int TIME_MODE = 48;
	public static final int VIDEO_LOOP = 49;
	public static final int PHOTO_SHOT_MODE = 50;
	public static final int NETWORK_LOCK_STATUS = 51;
	public static final int REMAINING_DATA_ALLOWANCE = 52;
	public static final int VIDEO_LIVE_RESOLUTION = 53;
	public static final int FW_UPDATE = 54;
	/**
	 * OAUTH has no case in any switch in this class, so every type-based method throws for it.
	 */
	public static final int OAUTH = 55;
	public static final int VOLUME = 56;
	public static final int RESET_WIFI_PWD = 57;
	public static final int SET_WIFI_SSID = 58;
	public static final int EMERGENCY_SMS = 59;
	public static final int FORMAT_EXTERNAL = 60;
	public static final int FORMAT_INTERNAL = 61;
	public static final int STORAGE_SPACE_EXTERNAL = 62;
	public static final int STORAGE_SPACE_INTERNAL = 63;
	public static final int VIDEO_MUTE = 64;
	public static final int SIM_CARD_LOCK = 65;

	/**
	 * Header codes start here, and onClick returns at once for any type of 200 or more.
	 * SETTING_LABEL itself has no case in getTitle or getSub and throws there, while the other
	 * five labels get a title and a null subtitle.
	 */
	public static final int SETTING_LABEL = 200;
	public static final int WIRELESS_LABEL = 201;
	public static final int FILE_FORMAT_LABEL = 202;
	public static final int DEVICE_LABEL = 203;
	public static final int ADVANCED_LABEL = 204;
	public static final int APP_LABEL = 205;


	private static boolean isLiveView = true;

	/**
	 * Most recent device-setting picker shown by any instance. It is static so
	 * dismissSettingDialog can close it without a reference to the row that opened it. The file
	 * sort picker is not stored here.
	 */
	private static Dialog dialog = null;
	/**
	 * Taken from the application singleton when the instance is built; every value text, option
	 * list, index conversion and command in this class goes through it.
	 */
	final JsonProtocol json = VLCApplication.getInstance().getJsonProtocol();
	/**
	 * Screen that owns the row. It serves as the dialog and intent context, holds the pending
	 * setting id and value, and shows the dialogs that are delegated to it.
	 */
	SettingActivity2 act = null;
	private final Resources res;
	/**
	 * One of the constants above, fixed at construction; it selects the branch in every switch.
	 */
	final int type;
	/**
	 * Preset subtitle, returned by getSub only for FW_VERSION, PRODUCT_NAME and APP_VERSION; every
	 * other type ignores it.
	 */
	private final String sub;
	/**
	 * Static flag shared by all instances through getExitSetting and setExitSetting; this class
	 * only stores and returns it and never acts on it.
	 */
	private static boolean exitSetting = false;

	/**
	 * Reused by every picker branch of onClick; a fresh builder replaces it on each picker click,
	 * so no state carries over from an earlier dialog.
	 */
	private AlertDialog.Builder builder = null;

	/**
	 * Same as the four-argument constructor with a null subtitle, so getSub returns null for the
	 * three preset-text types when this form is used.
	 */
	public Setting(SettingActivity2 act, Resources res, int type) {
		this(act, res, type, null);
	}

	public Setting(SettingActivity2 act, Resources res, int type, String sub) {
		this.act = act;
		this.res = res;
		this.type = type;
		this.sub = sub;
	}

	/**
	 * Closes the last stored picker, whichever row opened it, and does nothing when no picker has
	 * been stored yet.
	 */
	public static void dismissSettingDialog() {
		if (dialog != null)
			dialog.dismiss();
	}


	public static boolean getExitSetting() {
		return exitSetting;
	}

	public static void setExitSetting(boolean exit) {
		exitSetting = exit;
	}

	/**
	 * Chooses the row's secondary text by type. The version and product rows return the preset
	 * sub, device settings return live text from JsonProtocol, and action rows, the three format
	 * rows and the five section labels return null. It accepts fewer types than getTitle does:
	 * POWER, AWB, BURST, DATE_STAMP, the timelapse interval and duration rows and the stamp rows,
	 * among others, reach default and throw IllegalArgumentException.
	 */
	public String getSub() {
		switch (type) {
		case Setting.FORMAT:
		case Setting.FORMAT_EXTERNAL:
		case Setting.FORMAT_INTERNAL:
			break;
		case Setting.FW_VERSION:
			return sub;
		case Setting.PRODUCT_NAME:
			return sub;
		case Setting.APP_VERSION:
			return sub;
		case Setting.VIDEO_QUALITY:
			return json.getVideoQualityText();
		case Setting.FILE_SORT:
			return json.getSortOption();
		case Setting.ABOUT:
			break;
		case Setting.WIFI_CONFIG:
			break;
		// The plain storage row and the internal row both report getInternalSpaceText. Only the
		// external row reads getExternalSpaceText.
		case Setting.STORAGE_SPACE:
			return json.getInternalSpaceText();
		case Setting.STORAGE_SPACE_INTERNAL:
			return json.getInternalSpaceText();
		case Setting.STORAGE_SPACE_EXTERNAL:
			return json.getExternalSpaceText();
		case Setting.DEFAULT_SETTING:
			break;
		case Setting.NETWORK_DATA:
			return json.getNetworkDataText();
		case Setting.NETWORK_ROAMING:
			return json.getNetworkRoamingText();
		case Setting.NETWORK_LOCK_STATUS:
			// Only this getter takes the activity, which is passed straight through to
			// JsonProtocol.
			return json.getNetworkLockText(act);
		case Setting.REMAINING_DATA_ALLOWANCE:
			break;
		case Setting.ORIENTATION:
			return json.getOrientationText();
		case Setting.GPS:
			return json.getGpsText();
		case Setting.PHOTO_SIZE:
			return json.getPhotoSizeText();
		case Setting.VIDEO_LIVE_RESOLUTION:
			return json.getVideoLiveResolutionText();
		case Setting.VIDEO_LIVE_QUALITY:
			return json.getVideoLiveQualityText();
		case Setting.AUTO_POWER_OFF:
			return json.getAutoPowerOffText();
		case Setting.TIMELAPSE:
			return json.getTimelapseText();
		case Setting.TIME_MODE:
			return json.getTimeModeText();
		case Setting.VIDEO_LOOP:
			return json.getVideoLoopText();
		case Setting.VIDEO_MUTE:
			return json.getVideoMuteText();
		case Setting.SIM_CARD_LOCK:
			break;

		case Setting.PHOTO_SHOT_MODE:
			return json.getPhotoShotModeText();
		case Setting.FW_UPDATE:
			break;
		case Setting.VOLUME:
			return json.getVolumeText();
		case Setting.RESET_WIFI_PWD:
			break;
		case Setting.SET_WIFI_SSID:
			break;
		case Setting.EMERGENCY_SMS:
			break;
		case Setting.WIRELESS_LABEL:
			break;
		case Setting.FILE_FORMAT_LABEL:
			break;
		case Setting.DEVICE_LABEL:
			break;
		case Setting.ADVANCED_LABEL:
			break;
		case Setting.APP_LABEL:
			break;
		default:
			throw new IllegalArgumentException();
		}
		// Every break in the switch lands here, so those types show no subtitle.
		return null;
	}

	/**
	 * Maps the type to a string resource id and resolves it through res, so the text follows the
	 * configuration of the Resources passed in. It throws IllegalArgumentException for the five
	 * types without a case: SETTING_NONE, VIDEO_SIZE, IMAGE_SIZE, OAUTH and SETTING_LABEL.
	 */
	public String getTitle() {
		int resId;
		switch (type) {
		case Setting.POWER:
			resId = StringResourceIds.setting_power_supply;
			break;
		case Setting.FORMAT:
			// The title depends on the storage location read at call time. A location of 2 gives
			// the same title as FORMAT_EXTERNAL, and any other value gives the title
			// FORMAT_INTERNAL uses. If the location changes, a later call returns the other title.
			resId = json.getStorageLocation() == 2 ? StringResourceIds.setting_format: StringResourceIds.setting_format_storage;
			break;
		case Setting.AWB:
			resId = StringResourceIds.setting_awb;
			break;
		case Setting.CAPTURE_TL_INTERVAL:
			resId = StringResourceIds.setting_cap_timescape_interval;
			break;
		case Setting.CAPTURE_TL_DURATION:
			resId = StringResourceIds.setting_cap_timescape_duration;
			break;
		case Setting.BURST:
			resId = StringResourceIds.setting_burst;
			break;
		case Setting.BURST_INTERVAL:
			resId = StringResourceIds.setting_burst_interval;
			break;
		case Setting.VIDEO_TL_INTERVAL:
			resId = StringResourceIds.setting_vid_timescape_interval;
			break;
		case Setting.VIDEO_TL_DURATION:
			resId = StringResourceIds.setting_vid_timescape_duration;
			break;
		case Setting.DATE_STAMP:
			resId = StringResourceIds.setting_datestamp;
			break;
		case Setting.APP_VERSION:
			resId = StringResourceIds.setting_app_version;
			break;
		case Setting.PRODUCT_NAME:
			resId = StringResourceIds.setting_product_name;
			break;
		case Setting.FW_VERSION:
			resId = StringResourceIds.setting_firmware_version;
			break;
		case Setting.VIDEO_WDR:
			resId = StringResourceIds.setting_video_wdr;
			break;
		case Setting.VIDEO_STAMP:
			resId = StringResourceIds.setting_video_stamp;
			break;
		case Setting.VIDEO_QUALITY:
			resId = StringResourceIds.setting_video_quality;
			break;
		case Setting.PHOTO_QUALITY:
			resId = StringResourceIds.setting_photo_quality;
			break;
		case Setting.PHOTO_STAMP:
			resId = StringResourceIds.setting_photo_stamp;
			break;
		case Setting.FILE_SORT:
			resId = StringResourceIds.setting_file_sort;
			break;
		case Setting.ABOUT:
			resId = StringResourceIds.setting_about;
			break;
		case Setting.WIFI_CONFIG:
			resId = StringResourceIds.wifi_config;
			break;
		case Setting.VIDEO_TIMELAPSE:
			resId = StringResourceIds.video_timelapse;
			break;
		case Setting.PHOTO_TIMELAPSE:
			resId = StringResourceIds.photo_timelapse;
			break;
		case Setting.CAPTURE_MODE:
			resId = StringResourceIds.capture_mode;
			break;
		case Setting.STORAGE_SPACE:
			resId = StringResourceIds.storage_space;
			break;
		case Setting.PLAYBACK:
			resId = StringResourceIds.setting_playback;
			break;
		case Setting.MICROPHONE:
			resId = StringResourceIds.setting_microphone;
			break;
		case Setting.LANGUAGE:
			resId = StringResourceIds.setting_language;
			break;
		case Setting.DEFAULT_SETTING:
			resId = StringResourceIds.default_setting;
			break;
		case Setting.DOWNLOAD_SIZE:
			resId = StringResourceIds.download_size;
			break;
		case Setting.VIDEO_STAMP_DATE:
			resId = StringResourceIds.setting_video_stamp_date;
			break;
		case Setting.VIDEO_STAMP_TIME:
			resId = StringResourceIds.setting_video_stamp_time;
			break;
		case Setting.VIDEO_STAMP_DRIVERID:
			resId = StringResourceIds.setting_video_stamp_driverid;
			break;
		case Setting.PHOTO_STAMP_DATE:
			resId = StringResourceIds.setting_photo_stamp_date;
			break;
		case Setting.PHOTO_STAMP_TIME:
			resId = StringResourceIds.setting_photo_stamp_time;
			break;
		case Setting.PHOTO_STAMP_DRIVERID:
			resId = StringResourceIds.setting_photo_stamp_driverid;
			break;
		case Setting.NETWORK_DATA:
			resId = StringResourceIds.setting_network_data;
			break;
		case Setting.NETWORK_ROAMING:
			resId = StringResourceIds.setting_network_roaming;
			break;
		case Setting.NETWORK_LOCK_STATUS:
			resId = StringResourceIds.network_lock_status;
			break;
		case Setting.REMAINING_DATA_ALLOWANCE:
			resId = StringResourceIds.remaining_data_allowance;
			break;
		case Setting.ORIENTATION:
			resId = StringResourceIds.setting_orientation;
			break;
		case Setting.GPS:
			resId = StringResourceIds.setting_gps;
			break;
		case Setting.VIDEO_LIVE_QUALITY:
			resId = StringResourceIds.setting_video_live_quality;
			break;
		case Setting.PHOTO_SIZE:
			resId = StringResourceIds.setting_photo_size;
			break;
		case Setting.AUTO_POWER_OFF:
			resId = StringResourceIds.setting_auto_power_off;
			break;
		case Setting.TIMELAPSE:
			resId = StringResourceIds.setting_timelapse;
			break;
		case Setting.TIME_MODE:
			resId = StringResourceIds.setting_time_mode;
			break;
		case Setting.VIDEO_LOOP:
			resId = StringResourceIds.setting_video_loop;
			break;
		case Setting.VIDEO_MUTE:
			resId = StringResourceIds.setting_video_mute;
			break;
		case Setting.SIM_CARD_LOCK:
			resId = StringResourceIds.setting_sim_card_lock;
			break;
		case Setting.PHOTO_SHOT_MODE:
			resId = StringResourceIds.setting_photo_shot_mode;
			break;
		case Setting.VIDEO_LIVE_RESOLUTION:
			resId = StringResourceIds.setting_video_live_resolution;
			break;
		case Setting.FW_UPDATE:
			resId = StringResourceIds.system_update;
			break;
		case Setting.VOLUME:
			resId = StringResourceIds.volume_setting;
			break;
		case Setting.RESET_WIFI_PWD:
			resId = StringResourceIds.reset_wifi_pwd;
			break;
		case Setting.SET_WIFI_SSID:
			resId = StringResourceIds.set_wifi_ssid;
			break;
		case Setting.EMERGENCY_SMS:
			resId = StringResourceIds.title_activity_emergency_sms;
			break;
		case Setting.STORAGE_SPACE_EXTERNAL:
			resId = StringResourceIds.storage_space_external;
			break;
		case Setting.STORAGE_SPACE_INTERNAL:
			resId = StringResourceIds.storage_space_internal;
			break;
		case Setting.FORMAT_EXTERNAL:
			resId = StringResourceIds.setting_format;
			break;
		case Setting.FORMAT_INTERNAL:
			resId = StringResourceIds.setting_format_storage;
			break;

		case Setting.WIRELESS_LABEL:
			resId = StringResourceIds.wireless_setting_label;
			break;
		case Setting.FILE_FORMAT_LABEL:
			resId = StringResourceIds.file_format_setting_label;
			break;
		case Setting.DEVICE_LABEL:
			resId = StringResourceIds.device_setting_label;
			break;
		case Setting.ADVANCED_LABEL:
			resId = StringResourceIds.advanced_setting_label;
			break;
		case Setting.APP_LABEL:
			resId = StringResourceIds.app_setting_label;
			break;
		default:
			throw new IllegalArgumentException();
		}
		// This is the only use of res in the class, so res has to be non-null for getTitle to
		// return.
		return res.getString(resId);
	}

	public int getType() {
		return type;
	}

	/**
	 * Acts on a tap on the row. Labels are ignored, device settings open a single-choice picker,
	 * action rows show an activity dialog, show info or start an activity, and read-only rows such
	 * as versions and storage space do nothing. Types with no case, such as POWER, throw
	 * IllegalArgumentException.
	 */
	@Override
	public void onClick(View v) {
		// Every header code exits here, so a tap on a section header never opens anything.
		if (type >= Setting.SETTING_LABEL) {
			return;
		}

		switch (type) {
		// FORMAT has no statements of its own and falls through. All three format rows therefore
		// record their own type as pending and open the same format dialog.
		case Setting.FORMAT:
			
		case Setting.FORMAT_EXTERNAL:
		case Setting.FORMAT_INTERNAL:
			act.setPendingSettingId(type);
			if (act != null) act.showDialog(CameraBaseActivity.DIALOG_FORMAT);
			break;
		// Pattern shared by the device-setting pickers below. The branch stops when JsonProtocol
		// has no name list, copies the names into a CharSequence array, and preselects the current
		// index. On a pick it dismisses the dialog, records the type and index on the activity,
		// shows a progress dialog and sends the converted value. For example, with three names and
		// a current index of 1, the second row starts checked; tapping the third row stores 2 as
		// the pending value and sends toVideoQualityValue(2).
		case Setting.VIDEO_QUALITY:
			// With no name list the tap does nothing and no dialog is shown.
			if (json.getVideoQualityNames() == null)
				break;
			// Position i in this array is the index later passed back as which, so the order here
			// must match what toVideoQualityValue expects.
			CharSequence[] resolutionArray = new CharSequence[json.getVideoQualityNames().length];
			for (int i = 0; i < resolutionArray.length; i++) {
				resolutionArray[i] = json.getVideoQualityNames()[i];
			}
			if (act != null) builder = new AlertDialog.Builder(act,
					AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_video_quality);
			// getVideoQualityIndex chooses the row shown as checked when the dialog opens.
			builder.setSingleChoiceItems(resolutionArray,
					json.getVideoQualityIndex(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The picker is dismissed first, so it is gone before the progress
							// dialog appears.
							dialog.dismiss();
							if (act != null) {
								// Type and index are stored on the activity before the command is
								// sent.
								act.setPendingSettingId(type);
								act.setPendingSettingValue(which);
								act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
								String value = json.toVideoQualityValue(which);
								// Text-valued settings go through sendCommandWithText and numeric
								// ones through sendCommand. Both take 2 first and a per-setting
								// number last, here 5.
								json.sendCommandWithText(2, value, 5);
							}
						}
					});
			// Kept in the static field so dismissSettingDialog can close it while it is open.
			dialog = builder.show();
			break;
		// Unlike the other pickers, the choice is applied locally through setFileSort with no
		// device command and no progress dialog. The view is refreshed and a completion toast is
		// shown right after.
		case Setting.FILE_SORT:
			if (json.getSortOptions() == null)
				break;
			CharSequence[] boolArray = new CharSequence[json.getSortOptions().length];
			for (int i = 0; i < boolArray.length; i++) {
				boolArray[i] = json.getSortOptions()[i];
			}
			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_file_sort);
			builder.setSingleChoiceItems(boolArray, json.getFileSortSetting(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							json.setFileSort(which);
							if (act != null) act.refreshView();
							Toast.makeText(act, StringResourceIds.stream_set_complete,Toast.LENGTH_LONG).show();
						}
					});
			// The result is not kept in the static field, so dismissSettingDialog does not close
			// this picker.
			builder.show();
			break;
		case Setting.ABOUT:
			// Shows the about text through the activity's info display instead of a picker.
			if (act != null) act.showInfoButton(AppConfig.ABOUT_INFO);
			break;
		case Setting.WIFI_CONFIG:
			if (act != null) {
				// The step is set first, so it already holds 1 when activity dialog 1 is
				// requested.
				act.setPasswordStep(1);
				act.showDialog(1);
			}
			break;
		// Read-only rows: getSub shows their value and a tap does nothing.
		case Setting.APP_VERSION:
			break;
		case Setting.PRODUCT_NAME:
			break;
		case Setting.STORAGE_SPACE:
			break;
		case Setting.STORAGE_SPACE_EXTERNAL:
			break;
		case Setting.STORAGE_SPACE_INTERNAL:
			break;
		case Setting.SIM_CARD_LOCK:
			// setFlags replaces any existing flags with CLEAR_TASK, then addFlags adds CLEAR_TOP,
			// so the intent carries both. The emergency SMS and time setting screens use the same
			// pair.
			Intent simPinLockIntent = new Intent();
			simPinLockIntent.setClass(act, ActivityClasses.getSimPinLockClass());
			simPinLockIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			simPinLockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(simPinLockIntent);
			break;
		case Setting.DEFAULT_SETTING:
			// Delegates to the activity's default-setting dialog; nothing is sent to the device
			// from this class.
			if (act != null) act.showDialog(CameraBaseActivity.DIALOG_DEFAULT_SETTING);
			break;
		case Setting.EMERGENCY_SMS:
			Intent emergencySmsIntent = new Intent();
			// Same launch as the SIM lock screen, with the class taken from ActivityClasses.
			emergencySmsIntent.setClass(act, ActivityClasses.getEmergencySmsClass());
			emergencySmsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			emergencySmsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(emergencySmsIntent);
			break;
		// Numeric picker: the picked index goes through toNetworkDataCode and is sent with
		// sendCommand, last argument 1.
		case Setting.NETWORK_DATA:

			if (json.getNetworkDataNames() == null)
				break;

			CharSequence[] networkDataArray = new CharSequence[json.getNetworkDataNames().length];

			for (int i = 0; i < networkDataArray.length; i++)
				networkDataArray[i] = json.getNetworkDataNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

			builder.setTitle(StringResourceIds.setting_network_data);

			builder.setSingleChoiceItems(networkDataArray,
					json.getNetworkDataIndex(), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (act != null) {
								act.setPendingSettingId(type);
								act.setPendingSettingValue(which);
								act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
								int netDataId = json.toNetworkDataCode(which);
								json.sendCommand(2, netDataId, 1);
							}

						}

					});
			dialog = builder.show();
			break;
		// Display-only row; getSub supplies the lock text through the activity.
		case Setting.NETWORK_LOCK_STATUS:
			break;
		// Same flow as network data, with toNetworkRoamingCode and last argument 2.
		case Setting.NETWORK_ROAMING:
			if (json.getNetworkRoamingNames() == null)
				break;

			CharSequence[] roamingArray = new CharSequence[json.getNetworkRoamingNames().length];

			for (int i = 0; i < roamingArray.length; i++)
				roamingArray[i] = json.getNetworkRoamingNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

			builder.setTitle(StringResourceIds.setting_network_roaming);

			builder.setSingleChoiceItems(roamingArray,
					json.getNetworkRoamingIndex(), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (act != null) {
								act.setPendingSettingId(type);
								act.setPendingSettingValue(which);
								act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
								int roamingId = json.toNetworkRoamingCode(which);
								json.sendCommand(2, roamingId, 2);
							}
						}

					});
			dialog = builder.show();
			break;
		case Setting.REMAINING_DATA_ALLOWANCE:
			// Shows the data usage text, built by JsonProtocol with the activity, in the info
			// display instead of a picker.
			if (act != null) act.showInfoButton(json.getDataUsageText(act));
			break;
		// Numeric picker using toOrientationCode, sent with last argument 11.
		case Setting.ORIENTATION:
			if (json.getOrientationNames() == null)
				break;

			CharSequence[] orientationArray = new CharSequence[json.getOrientationNames().length];
			for (int i = 0; i < orientationArray.length; i++)
				orientationArray[i] = json.getOrientationNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_orientation);
			builder.setSingleChoiceItems(orientationArray, json.getOrientationIndex(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (act != null) {
						act.setPendingSettingId(type);
						act.setPendingSettingValue(which);
						act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						int orientationId = json.toOrientationCode(which);
						json.sendCommand(2, orientationId, 11);
					}
				}
			});
			dialog = builder.show();
			break;
		// Numeric picker using toGpsCode, sent with last argument 3.
		case Setting.GPS:
			if (json.getGpsNames() == null)
				break;

			CharSequence[] gpsArray = new CharSequence[json.getGpsNames().length];
			for (int i = 0; i < gpsArray.length; i++)
				gpsArray[i] = json.getGpsNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_gps);
			builder.setSingleChoiceItems(gpsArray, json.getGpsIndex(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (act != null) {
						act.setPendingSettingId(type);
						act.setPendingSettingValue(which);
						act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						int gpsId = json.toGpsCode(which);
						json.sendCommand(2, gpsId, 3);
					}
				}
			});
			dialog = builder.show();
			break;
		// Text-valued picker: toVideoLiveResolutionValue yields a string, sent through
		// sendCommandWithText with last argument 4.
		case Setting.VIDEO_LIVE_RESOLUTION:
			if (json.getVideoLiveResolutionNames() == null)
				break;

			CharSequence[] videoLiveResolutionArray = new CharSequence[json.getVideoLiveResolutionNames().length];
			for (int i = 0; i < videoLiveResolutionArray.length; i++)
				videoLiveResolutionArray[i] = json.getVideoLiveResolutionNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_video_live_resolution);
			builder.setSingleChoiceItems(videoLiveResolutionArray, json.getVideoLiveResolutionIndex(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (act != null) {
						act.setPendingSettingId(type);
						act.setPendingSettingValue(which);
						act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						String value = json.toVideoLiveResolutionValue(which);
						json.sendCommandWithText(2, value, 4);
					}
				}
			});
			dialog = builder.show();
			break;
		// Text-valued picker using toVideoLiveQualityValue, sent with last argument 15.
		case Setting.VIDEO_LIVE_QUALITY:
			if (json.getVideoLiveQualityNames() == null)
				break;

			CharSequence[] videoLiveQualityArray = new CharSequence[json.getVideoLiveQualityNames().length];
			for (int i = 0; i < videoLiveQualityArray.length; i++)
				videoLiveQualityArray[i] = json.getVideoLiveQualityNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_video_live_quality);
			builder.setSingleChoiceItems(videoLiveQualityArray, json.getVideoLiveQualityIndex(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (act != null) {
						act.setPendingSettingId(type);
						act.setPendingSettingValue(which);
						act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						String value = json.toVideoLiveQualityValue(which);
						json.sendCommandWithText(2, value, 15);
					}
				}
			});
			dialog = builder.show();
			break;
		// Text-valued picker using toPhotoSizeValue, sent with last argument 6.
		case Setting.PHOTO_SIZE:
			if (json.getPhotoSizeNames() == null)
				break;

			CharSequence[] photoSizeArray = new CharSequence[json.getPhotoSizeNames().length];
			for (int i = 0; i < photoSizeArray.length; i++)
				photoSizeArray[i] = json.getPhotoSizeNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_photo_size);
			builder.setSingleChoiceItems(photoSizeArray, json.getPhotoSizeIndex(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (act != null) {
						act.setPendingSettingId(type);
						act.setPendingSettingValue(which);
						act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						String photoSize = json.toPhotoSizeValue(which);
						json.sendCommandWithText(2, photoSize, 6);
					}
				}
			});
			dialog = builder.show();
			break;
		// Numeric picker using toAutoPowerOffCode, sent with last argument 9.
		case Setting.AUTO_POWER_OFF:
			if (json.getAutoPowerOffNames() == null)
				break;

			CharSequence[] autoPowerOffArray = new CharSequence[json.getAutoPowerOffNames().length];
			for (int i = 0; i < autoPowerOffArray.length; i++)
				autoPowerOffArray[i] = json.getAutoPowerOffNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_auto_power_off);
			builder.setSingleChoiceItems(autoPowerOffArray, json.getAutoPowerOffIndex(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (act != null) {
						act.setPendingSettingId(type);
						act.setPendingSettingValue(which);
						act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						int autoPowerOffId = json.toAutoPowerOffCode(which);
						json.sendCommand(2, autoPowerOffId, 9);
					}
				}
			});
			dialog = builder.show();
			break;
		// Numeric picker using toTimelapseCode, sent with last argument 8.
		case Setting.TIMELAPSE:
			if (json.getTimelapseNames() == null)
				break;

			CharSequence[] timelapseArray = new CharSequence[json.getTimelapseNames().length];
			for (int i = 0; i < timelapseArray.length; i++)
				timelapseArray[i] = json.getTimelapseNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_timelapse);
			builder.setSingleChoiceItems(timelapseArray, json.getTimelapseIndex(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (act != null) {
						act.setPendingSettingId(type);
						act.setPendingSettingValue(which);
						act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						int timelapseId = json.toTimelapseCode(which);
						json.sendCommand(2, timelapseId, 8);
					}
				}
			});
			dialog = builder.show();
			break;
		// Numeric picker using toTimeModeCode, sent with last argument 10. The converted code, not
		// the row index, decides whether a second screen follows the command.
		case Setting.TIME_MODE:
			if (json.getTimeModeNames() == null)
				break;

			CharSequence[] timeModeArray = new CharSequence[json.getTimeModeNames().length];
			for (int i = 0; i < timeModeArray.length; i++)
				timeModeArray[i] = json.getTimeModeNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_time_mode);
			builder.setSingleChoiceItems(timeModeArray, json.getTimeModeIndex(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (act != null) {
						act.setPendingSettingId(type);
						act.setPendingSettingValue(which);
						act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						int timeModeId = json.toTimeModeCode(which);
						json.sendCommand(2, timeModeId, 10);
						// time mode 1 opens the time setting screen
						if (timeModeId == 1) {
							// Started only after sendCommand, so the mode change has already been
							// sent when the new screen opens.
							Intent timeSettingIntent = new Intent();
							timeSettingIntent.setClass(act, ActivityClasses.getTimeSettingClass());
							timeSettingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							timeSettingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							act.startActivity(timeSettingIntent);
						}
						
					}
				}
			});
			dialog = builder.show();
			break;
		// Names come from getLoopNames while the checked row comes from getVideoLoopIndex, so both
		// have to index the same list. The pick goes through toVideoLoopCode with last argument
		// 12.
		case Setting.VIDEO_LOOP:
			if (json.getLoopNames() == null)
				break;

			CharSequence[] videoLoopArray = new CharSequence[json.getLoopNames().length];
			for (int i = 0; i < videoLoopArray.length; i++)
				videoLoopArray[i] = json.getLoopNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_video_loop);
			builder.setSingleChoiceItems(videoLoopArray, json.getVideoLoopIndex(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (act != null) {
						act.setPendingSettingId(type);
						act.setPendingSettingValue(which);
						act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						int videoLoopId = json.toVideoLoopCode(which);
						json.sendCommand(2, videoLoopId, 12);
					}
				}
			});
			dialog = builder.show();
			break;
		// Numeric picker using toVideoMuteCode, sent with last argument 17.
		case Setting.VIDEO_MUTE:
			if (json.getVideoMuteNames() == null)
				break;

			CharSequence[] videoMuteArray = new CharSequence[json.getVideoMuteNames().length];
			for (int i = 0; i < videoMuteArray.length; i++)
				videoMuteArray[i] = json.getVideoMuteNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_video_mute);
			builder.setSingleChoiceItems(videoMuteArray, json.getVideoMuteIndex(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (act != null) {
						act.setPendingSettingId(type);
						act.setPendingSettingValue(which);
						act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						int videoMuteId = json.toVideoMuteCode(which);
						json.sendCommand(2, videoMuteId, 17);
					}
				}
			});
			dialog = builder.show();
			break;
		// Numeric picker using toPhotoShotModeCode, sent with last argument 7.
		case Setting.PHOTO_SHOT_MODE:
			if (json.getPhotoShotModeNames() == null)
				break;
			CharSequence[] photoShotModeArray = new CharSequence[json.getPhotoShotModeNames().length];
			for (int i = 0; i < photoShotModeArray.length; i++)
				photoShotModeArray[i] = json.getPhotoShotModeNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.setting_photo_shot_mode);
			builder.setSingleChoiceItems(photoShotModeArray,
					json.getPhotoShotModeIndex(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (act != null) {
								act.setPendingSettingId(type);
								act.setPendingSettingValue(which);
								act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
								int shotModeId = json.toPhotoShotModeCode(which);
								json.sendCommand(2, shotModeId, 7);
							}
						}
					});
			dialog = builder.show();
			break;
		case Setting.FW_VERSION:
			break;
		// Records only the pending id, with no value, and sends command 22 with -1 for both other
		// arguments; no progress dialog is shown from here.
		case Setting.FW_UPDATE:
			if (act != null) {
				act.setPendingSettingId(type);
				json.sendCommand(22, -1, -1);
			}
			break;
		// Numeric picker using toVolumeCode, sent with last argument 16.
		case Setting.VOLUME:
			if (json.getVolumeNames() == null)
				break;
			CharSequence[] volumeArray = new CharSequence[json.getVolumeNames().length];
			for (int i = 0; i < volumeArray.length; i++)
				volumeArray[i] = json.getVolumeNames()[i];

			if (act != null) builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(StringResourceIds.volume_setting);
			builder.setSingleChoiceItems(volumeArray, json.getVolumeIndex(), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (act != null) {
								act.setPendingSettingId(type);
								act.setPendingSettingValue(which);
								act.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
								int volumeId = json.toVolumeCode(which);
								json.sendCommand(2, volumeId, 16);
							}
						}
					});
			dialog = builder.show();
			break;
		case Setting.WIRELESS_LABEL:
			break;
		case Setting.FILE_FORMAT_LABEL:
			break;
		case Setting.DEVICE_LABEL:
			break;
		case Setting.ADVANCED_LABEL:
			break;
		case Setting.APP_LABEL:
			break;
		case Setting.RESET_WIFI_PWD:
			// The Wi-Fi password reset delegates to an activity dialog named by constant, while
			// the SSID row below uses the literal dialog id 3.
			if (act != null) act.showDialog(CameraBaseActivity.DIALOG_RESET_WIFI_PWD);
			break;
			
		case Setting.SET_WIFI_SSID:
			if (act != null) act.showDialog(3);
			break;
			
		default:
			// Reached by any type without a case above, such as POWER, AWB, BURST or the stamp
			// rows.
			throw new IllegalArgumentException();
		}

	}
}
