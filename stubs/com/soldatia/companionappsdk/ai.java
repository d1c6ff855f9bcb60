package com.soldatia.companionappsdk;

import android.app.Activity;

/**
 * Stand-in for the Soldatia SDK's builder (obfuscated name "ai"), which is not available. Written
 * from its caller SoldatiaLoginActivity.onCreate.
 */
public class ai {
	private Activity activity;
	private LoginListener listener;
	private String appId;
	private String deviceId;
	private String deviceName;
	private String appName;

	public ai a(Activity activity) {
		this.activity = activity;
		return this;
	}

	public ai a(LoginListener listener) {
		this.listener = listener;
		return this;
	}

	public ai a(String deviceId) {
		this.deviceId = deviceId;
		return this;
	}

	public ai b(String deviceName) {
		this.deviceName = deviceName;
		return this;
	}

	public ai c(String appId) {
		this.appId = appId;
		return this;
	}

	public ai d(String appName) {
		this.appName = appName;
		return this;
	}

	public ag a() {
		return new ag(activity, listener, appId, deviceId, deviceName, appName);
	}
}
