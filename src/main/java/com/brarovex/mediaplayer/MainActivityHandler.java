/*
 * Handles the session messages that the JsonProtocol posts to the startup screen. Both what 256
 * (start failed) and what 257 (started) open the live RTSP player, with a URL built from AppConfig
 * host and port, and then finish the activity. Only the failure path checks and sets launched. The
 * success path also requires a non-negative result and sends command 10.
 */
package com.brarovex.mediaplayer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brarovex.mediaplayer.AppConfig;

import org.videolan.vlc.gui.video.VideoPlayerActivityLive;

class MainActivityHandler extends Handler {
	final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// session could not be started: open the live view anyway
		case 256:
			System.out
					.println("==============>> Session start Fail!!!");
			// launched stops repeated failure messages from starting the player more than once.
			if (!activity.launched) {
				PackageInfo packInfo = null;
				try {
					packInfo = activity.getPackageManager()
							.getPackageInfo(activity.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				String version = packInfo.versionName;
				if (AppConfig.brandingEnabled
						&& (AppConfig.appModel == 2 || AppConfig.appModel == 3)) {

					Typeface typeFace = Typeface.createFromAsset(
							activity.getAssets(),
							"fonts/ee_nobblee_bold.ttf");
				}
				String path = "rtsp://" + AppConfig.getHost()
						+ ":" + AppConfig.getPort();
				
				VideoPlayerActivityLive.start(activity, path);
				activity.launched = true;
				activity.finish();
			}
			break;
		// session started: "result" holds the outcome
		case 257:
			// A missing result key reads as 0, which counts as success.
			activity.sessionResult = msg.getData()
					.getInt("result", 0);
			// On a negative result nothing happens, and the startup screen stays open.
			if (activity.sessionResult >= 0) {
				if (AppConfig.brandingEnabled) {
					PackageInfo packInfo = null;
					try {
						packInfo = activity
								.getPackageManager()
								.getPackageInfo(activity.getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					if (AppConfig.appModel == 2
							|| AppConfig.appModel == 3) {
						String version = packInfo.versionName;

						Typeface typeFace = Typeface.createFromAsset(
								activity.getAssets(),
								"fonts/ee_nobblee_bold.ttf");

						// For branded models 2 and 3, the label shows the device name alone, in
						// the asset font at size 22.
						activity.appNameView.setText( activity.jsonProtocol.getCurrentDeviceName() );
						activity.appNameView.setTypeface(typeFace);
						activity.appNameView.setTextSize(22);
						activity.appNameView.setVisibility( View.VISIBLE );
					}

				}
				System.out.println("==============>> Session start!!!");
				activity.app.setProperStop(false);
				String path = "rtsp://" + AppConfig.getHost()
						+ ":" + AppConfig.getPort();

				VideoPlayerActivityLive.start(activity, path);
				// Command 10 is sent right after the player is started and before this activity
				// finishes.
				activity.jsonProtocol.sendCommand(10, -1, -1);
				activity.finish();
			}
			break;
		}
	}
}
