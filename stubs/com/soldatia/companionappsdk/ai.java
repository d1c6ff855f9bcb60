package com.soldatia.companionappsdk;

import android.app.Activity;

/**
 * Stand-in for the Soldatia SDK's builder (obfuscated name "ai"), which is not available. Written
 * from its caller SoldatiaLoginActivity.onCreate.
 */
public class ai {
	private Activity activity;
	private LoginListener listener;

	public ai a(Activity activity) {
		this.activity = activity;
		return this;
	}

	public ai a(LoginListener listener) {
		this.listener = listener;
		return this;
	}

	// The device and app names identify the phone to the partner's service; the stand-in server
	// does not ask for them.
	public ai a(String deviceId) {
		return this;
	}

	public ai b(String deviceName) {
		return this;
	}

	public ai c(String appId) {
		return this;
	}

	public ai d(String appName) {
		return this;
	}

	public ag a() {
		return new ag(activity, listener);
	}
}
