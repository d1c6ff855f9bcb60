package com.soldatia.companionappsdk;

import java.net.HttpURLConnection;

/**
 * Stand-in for the Soldatia SDK's connection helper, which is not available. Written from its
 * caller ApiClient: sets timeouts and the JSON, token, app and device headers on every request.
 */
class ConnectionHelper {
	private static final ConnectionHelper instance = new ConnectionHelper();

	String token;
	String appId;
	String deviceId;
	String deviceName;
	String appName;

	ConnectionHelper() {
	}

	static ConnectionHelper getInstance() {
		return instance;
	}

	void prepareConnection(HttpURLConnection connection) {
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		connection.setRequestProperty("Accept", "application/json");
		if (token != null) {
			connection.setRequestProperty("Authorization", "Bearer " + token);
		}
		if (appId != null) {
			connection.setRequestProperty("X-App-Id", appId);
		}
		if (deviceId != null) {
			connection.setRequestProperty("X-Device-Id", deviceId);
		}
		if (deviceName != null) {
			connection.setRequestProperty("X-Device-Name", deviceName);
		}
		if (appName != null) {
			connection.setRequestProperty("X-App-Name", appName);
		}
	}

	/**
	 * The stand-in server does not refresh tokens, so there is nothing to keep.
	 */
	void handleResponse(HttpURLConnection connection) {
	}
}
