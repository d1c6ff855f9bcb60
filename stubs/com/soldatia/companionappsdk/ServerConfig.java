package com.soldatia.companionappsdk;

/**
 * Stand-in for the Soldatia SDK's server configuration, which is not available. Written from its
 * caller ApiClient. The base URL is read from the system property "soldatia.base.url".
 */
class ServerConfig {

	static String getBaseUrl() {
		return System.getProperty("soldatia.base.url", "https://www.skeegleapp.com");
	}
}
