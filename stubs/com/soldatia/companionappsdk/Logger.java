package com.soldatia.companionappsdk;

import android.util.Log;

/**
 * Stand-in for the Soldatia SDK's logger, which is not available. Written from its caller
 * ApiClient; writes to android.util.Log.
 */
class Logger {

	static void logInfo(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
