/*
 * Dispatches on msg.what, reading result, type, param and sParam from the message's Bundle. It
 * shares state with VideoPlayerActivityLive through its package fields. pendingLiveResolution is
 * set before a setting command and consumed by its reply, and simLocked limits the SIM prompt to
 * one per lock. startLiveRecord and startLiveSettings mark which screen action a network state
 * reply answers.
 */
package org.videolan.vlc.gui.video;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.ui.ActivityClasses;

/**
 * Camera messages for the live view. Events (what 6) go to handleNotification; replies to the
 * commands this screen sends update its dialogs, icons and the stream. Like the base handler it
 * drops every message while the screen is paused; onResume reads the state again.
 */
class LiveViewMessageHandler extends Handler {
	final VideoPlayerActivityLive activity;

	LiveViewMessageHandler(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isPaused.get())
			return;
		JsonProtocol json = activity.json;
		// A reply without a result counts as success, since 0 is the default.
		int result = msg.getData().getInt("result", 0);
		switch (msg.what) {
		case 6:
			int type = msg.getData().getInt("type", 0);
			int param = msg.getData().getInt("param", 0);
			String sParam = msg.getData().getString("sParam", null);
			activity.handleNotification(type, sParam, param);
			break;
		case 1:
			// Settings and status: the camera's Wi-Fi password comes with them.
			if (result >= 0)
				activity.showWifiPwdDialog();
			break;
		case 2:
		case 15:
		case 23:
			// Setting, Wi-Fi password and watch pairing: the new state arrives as an event, but
			// for the live resolution, which is stored once the camera took it.
			activity.dismissProgressDialog();
			if (result < 0) {
				activity.ShowErrorDialog(result, msg.what);
			} else if (msg.what == 2 && activity.pendingLiveResolution >= 0) {
				json.setVideoLiveResolution(activity.pendingLiveResolution);
				activity.setupCameraControls(VideoPlayerActivityLive.deviceMode, false);
			}
			if (msg.what == 2)
				activity.pendingLiveResolution = -1;
			break;
		case 13:
			// SIM unlock. The status is asked for again either way: a failure prompts once more
			// with the tries left, a PIN unlock offers to stop asking for the PIN.
			activity.dismissProgressDialog();
			if (result < 0) {
				activity.ShowErrorDialog(result, msg.what);
			} else {
				Toast.makeText(activity, StringResourceIds.sim_unlock_success, Toast.LENGTH_LONG).show();
				if (json.getSimLockType() != 2)
					activity.showDialog(VideoPlayerActivityLive.DIALOG_SIM_DO_NOT_ASK);
			}
			// Cleared before the new status query so its reply, 12 or 31, may prompt again.
			activity.simLocked = false;
			activity.getSimLockStatus();
			break;
		case 12:
		case 31:
			// SIM status: 1 locked, 0 present, below 0 no SIM. A locked SIM is prompted for once
			// until the prompt is answered or cancelled.
			int simStatus = json.getSimStatus();
			if (simStatus == 1) {
				activity.mvSimCard.setBackgroundResource(DrawableRes.sim_locked);
				if (!activity.simLocked) {
					activity.simLocked = true;
					// Device type 2 offers the unlock through an info button instead of a dialog.
					if (AppConfig.deviceType == 2) {
						activity.showInfoButton(activity.getString(StringResourceIds.setting_unlock_sim_card),
								activity.simUnlockListener);
					} else {
						activity.showDialog(VideoPlayerActivityLive.DIALOG_SIM_UNLOCK);
					}
				}
			} else {
				activity.simLocked = false;
				if (simStatus == 0) {
					activity.mvSimCard.setBackgroundResource(DrawableRes.sim);
				} else {
					activity.mvSimCard.setBackgroundResource(DrawableRes.no_sim);
				}
			}
			// Refreshed on every SIM status reply, whatever the status.
			activity.showFbLiveSettingsIcon();
			break;
		case 22:
			// Network state of the camera, asked for by the live shutter or the live settings icon.
			// Each request flag is cleared by its own reply.
			if (activity.startLiveRecord) {
				activity.startLiveRecord = false;
				// With json.isBusy() true, command 513 is sent when the token is valid, else the
				// live account prompt appears. With it false, the first matching reason is shown:
				// SIM locked, no SIM, mobile data off, else no 4G network.
				if (json.isBusy()) {
					if (activity.isTokenValid()) {
						json.sendCommand(513, -1, -1);
					} else {
						activity.showInfoButton(activity.getString(StringResourceIds.auth_none),
								activity.gotoLiveSettingListener);
					}
				} else if (json.getSimStatus() == 1) {
					activity.showInfoButton(activity.getString(StringResourceIds.sim_lock_live_record_dialog));
				} else if (json.getSimStatus() < 0) {
					activity.showInfoButton(activity.getString(StringResourceIds.no_sim_live_record_dialog));
				} else if (json.getDataSwitchState() == 0) {
					activity.showInfoButton(activity.getString(StringResourceIds.data_off_live_record_dialog));
				} else {
					activity.showInfoButton(activity.getString(StringResourceIds.no_4g_network_live_record_dialog));
				}
			} else if (activity.startLiveSettings) {
				activity.startLiveSettings = false;
				activity.dismissProgressDialog();
				// isBusy false gives the no-4G message; when it is true, a matching token opens
				// the live settings, otherwise the logout dialog.
				if (!json.isBusy()) {
					activity.showInfoButton(activity.getString(StringResourceIds.no_4g_network));
				} else if (activity.isTokenMatched()) {
					Intent intent = new Intent();
					intent.setClass(activity, ActivityClasses.getFacebookOauthSettingClass());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.app.setProperStop(false);
					activity.startActivity(intent);
				} else {
					activity.showDialog(VideoPlayerActivityLive.DIALOG_LOGOUT);
				}
			}
			break;
		case 256:
			// No session could be started: the camera is out of reach.
			activity.handleWifiDisconnect();
			break;
		case 257:
			// Session started (the base handler sends the status queries). The reconnect screen
			// goes, and the stream starts again if the camera offers one.
			if (result >= 0) {
				// Runs only on success; a failed start leaves the reconnect screen and the
				// controls as they were.
				activity.hideReconnectScreen();
				activity.disableCtrlButton(false);
				activity.stopLoadingAnimation();
				if (activity.isShowFwUpdate()) {
					activity.showInfoButton(activity.getString(StringResourceIds.fw_update_available),
							activity.fwUpdateListener);
				}
				// Playback restarts only when the camera reports stream state 1.
				if (json.getStreamState() == 1)
					activity.playRtsp();
			}
			break;
		}
	}
}
