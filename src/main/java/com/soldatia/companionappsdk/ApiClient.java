/*
 * Sends HTTP requests to the server's endpoints and returns each reply as a pair of status code
 * and body text: get sends no body, while post and put send the params string as a UTF-8 JSON
 * body. The caller sets url, and params for post and put, on the instance before calling a request
 * method, and these values stay for later calls. Each request hands its connection to the
 * ConnectionHelper from getInstance() for setup before sending. Replies with 200, 201 or 202 are
 * read from the input stream, and other codes are read from the error stream. Any exception turns
 * the result into (0, ""), so a zero code marks a request that got no usable reply.
 */
package com.soldatia.companionappsdk;

import android.util.Log;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.ClientProtocolException;

class ApiClient {
    /**
     * Tag used when logging stack traces from caught exceptions.
     */
    private static final String TAG = ApiClient.class.getSimpleName();

    private ConnectionHelper connectionHelper;
    static ConnectionHelper sharedHelper = new ConnectionHelper();

    public ApiClient() {
        connectionHelper = ConnectionHelper.getInstance();
    }

    /**
     * Built once when the class loads from ServerConfig.getBaseUrl(), so a base URL that changes
     * later does not reach these constants; for a base B, requestSmsUrl is B +
     * "/api/v1/user/request-sms", while facebookLoginUrl sits outside the "/api/v1/" prefix.
     */
    public static final String baseUrl = ServerConfig.getBaseUrl();
    public static final String apiUrl = baseUrl + "/api/v1/";
    public static final String userUrl = apiUrl + "user";
    public static final String requestSmsUrl = userUrl + "/request-sms";
    public static final String confirmSmsUrl = userUrl + "/confirm-sms";
    public static final String deviceUrl = apiUrl + "device";
    public static final String devicesUrl = apiUrl + "devices";
    public static final String termsAndConditionsUrl = apiUrl + "terms-and-conditions";
    public static final String facebookLoginUrl = baseUrl + "/en/facebook/login";
    public static final String versionUrl = apiUrl + "version";
    public static final String countryCodesUrl = apiUrl + "country-codes";

    /**
     * Request state read by the request methods: url by all three, params only by post and put.
     */
    private String url;
    private String params;
    
    
    /**
     * Status codes other than 200, 201 and 202 take the error stream, for example 204 or 404; that
     * stream can be null when the server sent no body.
     */
    private InputStream getResponseStream(HttpURLConnection connection, int responseCode) throws IOException{
    	InputStream stream;
    	if (responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_ACCEPTED || responseCode == HttpURLConnection.HTTP_OK) {
    		stream = connection.getInputStream();
    	} else {
    		// website may return errors with error code, and data in error stream
    		stream = connection.getErrorStream();
    	}
    	return stream;
    }

    /**
     * Each line is stored followed by the platform line separator, so a body "a\nb" comes back as
     * "a", separator, "b", separator.
     */
    private StringBuffer readStream(InputStream inputStream) {
    	// an error reply without a body has no stream and reads as empty; a failed read keeps
    	// the lines read before it
    	StringBuffer sb = new StringBuffer("");
    	if (inputStream == null)
    		return sb;
        try {
    		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			String line = "";
			String NEW_LINE = System.getProperty("line.separator");
			while ((line = bufferedReader.readLine()) != null) {
			    sb.append(line + NEW_LINE);
			}
			bufferedReader.close();
			return sb;
		} catch (IllegalStateException e) {
			Logger.logInfo(TAG, Log.getStackTraceString(e));
		} catch (IOException e) {
			Logger.logInfo(TAG, Log.getStackTraceString(e));
		}
        return sb;
    }

    /**
     * The status code is logged right after the reply arrives, and the body is logged once it has
     * been read.
     */
    public Pair<Integer, String> post() {
        Pair<Integer, String> result = null;
        StringBuffer sb = null;
        byte postData[];
        try {
            Logger.logError("url", url);
            Logger.logError("params", params);

            URL urlConnection = new URL(url);
            // params must be set first, because a null params throws here and the catch-all turns
            // it into (0, "").
            postData = params.getBytes("UTF-8");

            HttpURLConnection connection = (HttpURLConnection)urlConnection.openConnection();
            // The helper's setup and the headers must come before the body is written, because
            // HttpURLConnection rejects request changes once it is connected.
            connectionHelper.prepareConnection(connection);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // The length counts UTF-8 bytes, not characters; for example {"a":"é"} is 9 characters
            // but 10 bytes.
            connection.setRequestProperty("Content-Length", String.valueOf(postData.length));
            connection.setDoOutput(true);
			connection.getOutputStream().write(postData);
			// Blocks until the server replies; a network failure here lands in the IOException
			// branch.
			int responseCode = connection.getResponseCode();
			Logger.logError("response code", String.valueOf(responseCode));
            InputStream inputStream = getResponseStream(connection, responseCode);//get the correct stream before reading
            sb = readStream(inputStream);
            String output = sb.toString();
            // Passes the connection to the helper only after the body is read and only when no
            // exception occurred; get never makes this call.
            connectionHelper.handleResponse(connection);
            Logger.logError("response", output);
            result = new Pair<>(responseCode, output);
        } catch (ClientProtocolException e) {
            Logger.logInfo(TAG, Log.getStackTraceString(e));
            result = new Pair<>(0, "");
        } catch (IOException e) {
            Logger.logInfo(TAG, Log.getStackTraceString(e));
            result = new Pair<>(0, "");
        } catch (Exception e) {
            Logger.logInfo(TAG, Log.getStackTraceString(e));
            result = new Pair<>(0, "");
        }
        return result;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Uses the connection's default GET method and ignores params; the status code comes back as
     * it is, even for errors.
     */
    public Pair<Integer, String> get() {
        Pair<Integer, String> result = null;
        StringBuffer sb = null;

        try {
        	Logger.logError("url", url);
            URL urlConnection = new URL(url);

            HttpURLConnection connection = (HttpURLConnection)urlConnection.openConnection();
            connectionHelper.prepareConnection(connection);
            
			// Asking for the response code connects and sends the request implicitly.
			int responseCode = connection.getResponseCode();
			Logger.logError("get response code", responseCode+"");
            InputStream inputStream = getResponseStream(connection, responseCode);//get the correct stream before reading
            sb = readStream(inputStream);
            Logger.logError("response", sb.toString());
            result = new Pair<>(responseCode, sb.toString());
        } catch (ClientProtocolException e) {
            Logger.logInfo(TAG, Log.getStackTraceString(e));
            result = new Pair<>(0, "");
        } catch (IOException e) {
            Logger.logInfo(TAG, Log.getStackTraceString(e));
            result = new Pair<>(0, "");
        } catch (Exception e) {
            Logger.logInfo(TAG, Log.getStackTraceString(e));
            result = new Pair<>(0, "");
        }
        return result;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Same flow as post, but it adds a charset header and connects explicitly before writing the
     * body.
     */
    public Pair<Integer, String> put() {
        Pair<Integer, String> result = null;
        StringBuffer sb = null;
        byte putData[];
        try {
        	Logger.logError("url", url);
        	Logger.logError("params", params);
            URL urlConnection = new URL(url);

            putData = params.getBytes("UTF-8");
            HttpURLConnection connection = (HttpURLConnection)urlConnection.openConnection();
            
            connectionHelper.prepareConnection(connection);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Content-Length", String.valueOf(putData.length));
			connection.setDoOutput(true);
			connection.setRequestProperty("charset", "utf-8");

            // All headers are set before this call, since request properties can't be changed
            // after connect.
            connection.connect();
			connection.getOutputStream().write(putData);
			int responseCode = connection.getResponseCode();
            InputStream inputStream = getResponseStream(connection, responseCode);//get the correct stream before reading
            sb = readStream(inputStream);
            String output = sb.toString();
            Logger.logError("put response code", responseCode + "");
            Logger.logError("response", output);
            connectionHelper.handleResponse(connection);
            result = new Pair<>(responseCode, output);
        } catch (ClientProtocolException e) {
            Logger.logInfo(TAG, Log.getStackTraceString(e));
            result = new Pair<>(0, "");
        } catch (IOException e) {
            Logger.logInfo(TAG, Log.getStackTraceString(e));
            result = new Pair<>(0, "");
        } catch (Exception e) {
            Logger.logInfo(TAG, Log.getStackTraceString(e));
            result = new Pair<>(0, "");
        }
        return result;
    }

}
