package com.soldatia.companionappsdk;

import java.net.HttpURLConnection;

/**
 * Stand-in for the Soldatia SDK's connection helper, which is not available. Written from its
 * caller ApiClient: sets timeouts and the token header on every request.
 */
class ConnectionHelper {
	private static final ConnectionHelper instance = new ConnectionHelper();

	String token;

	ConnectionHelper() {
	}

	static ConnectionHelper getInstance() {
		return instance;
	}

	void prepareConnection(HttpURLConnection connection) {
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		if (token != null) {
			connection.setRequestProperty("Authorization", "Bearer " + token);
		}
	}

	/**
	 * The stand-in server does not refresh tokens, so there is nothing to keep.
	 */
	void handleResponse(HttpURLConnection connection) {
	}
}
