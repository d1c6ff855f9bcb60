/*
 * Sends an HTTP DELETE on a background thread and posts the outcome to a Handler on the UI thread.
 * executeDelete builds the URL from the request type, attaches the access token from the app's
 * JsonProtocol, and reads the JSON reply into a DeleteResult. onPostExecute passes that result to
 * deliverResult, which sends it as a Message with a Bundle. setContext and setHandler must both be
 * called before execution, otherwise nothing is delivered.
 */
package com.brarovex.mediaplayer.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.vlc.VLCApplication;

import com.brarovex.mediaplayer.network.JsonProtocol;

public class HttpDeleteTask extends AsyncTask<DeleteRequest, Object, DeleteResult> {

    private JsonProtocol protocol;
    private Context context;
    private String method = "DELETE";
    private Handler handler = null;

    public HttpDeleteTask() {
        VLCApplication application = VLCApplication.getInstance();
        // The protocol is captured once at construction, so the token is read from it when the
        // request runs.
        protocol = application.getJsonProtocol();
    }

    /**
     * The system calls this to perform work in a worker thread but you cannot
     * update UI directly from this method. Delivery results on
     * onPostExecute(result).
     */
    @Override
    protected DeleteResult doInBackground(DeleteRequest... params) {
        return executeDelete(params);
    }

    protected DeleteResult executeDelete(DeleteRequest... params) {
        // Type 144 and failure stand in until a request is read; an empty params array returns
        // exactly this.
        DeleteResult result = new DeleteResult(144,
                false, "");

        if (params.length > 0) {
            Map<?, ?> args = params[0].params;
            // Only the first request is used; any others passed to execute are ignored.
            result.type = params[0].type;

            HttpURLConnection urlConnection = null;
            DataOutputStream dos = null;
            BufferedReader reader = null;

            boolean error = true;
            try {
                URL url = null;
                switch (result.type) {
                    // Type 145 is the only type that opens a connection; every other type falls to
                    // default and returns with success false.
                    case 145:
                        url = new URL(System.getProperty("facebook.graph.url", "https://graph.facebook.com") + "/me/permissions?access_token=" +
                                      protocol.getAccessToken());
                        // the query holds the access token, so it is left out of the log
                        Log.d("HttpDel", url.getHost() + url.getPath());
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setConnectTimeout(5000);
                        urlConnection.setReadTimeout(5000);
                        urlConnection.setDoInput(true);
                        urlConnection.setUseCaches(false);

                        urlConnection.setRequestMethod(method);
                        urlConnection.setRequestProperty("Connection", "keep-alive");

                        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                        urlConnection.setRequestProperty("charset", "utf-8");
                        urlConnection.setRequestProperty("Authorization", protocol.getAccessToken());

                        // For HttpURLConnection, getResponseCode sends the request and waits for
                        // the status line.
                        int responseCode = urlConnection.getResponseCode();
                        // Both 200 and 201 count as success here; the JSON check below can still
                        // turn it off.
                        result.success = (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED);


                        // HttpURLConnection throws IOException from getInputStream on 4xx and 5xx
                        // statuses, so those land in the catch with success false and an empty
                        // message.
                        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line = null;

                        // Lines are rejoined with CRLF, so the stored message keeps the body's
                        // line structure.
                        while ((line = reader.readLine()) != null)
                            sb.append(line).append("\r\n");

                        String httpResult = sb.toString();
                        JSONObject json = new JSONObject(httpResult);

                        if (json.has("error") && !json.isNull("error")) {
                            // getBoolean also accepts the strings "true" and "false"; any other
                            // value throws JSONException, which is caught below as a failure.
                            error = json.getBoolean("error");
                        } else {
                            // a reply without an error field tells success by its success flag
                            error = !json.optBoolean("success", false);
                        }

                        String message = httpResult;

                        // The server's message replaces the raw body only when the call is an
                        // error; on success the whole body text is kept.
                        if (error && json.has("message")
                                && !json.isNull("message")) {
                            message = json.getString("message");

                        }

                        // Both must hold. A 200 with {"success":true} succeeds, but a 200 with
                        // {"error":true,"message":"denied"} fails with message "denied".
                        result.success &= !error;
                        result.message = message;
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                result.success = false;

                e.printStackTrace();
            } catch (JSONException e) {
                result.success = false;

                e.printStackTrace();
            } finally {

                // Streams are closed before disconnect, and a close failure is only printed so
                // that disconnect still runs.
                try {
                    if (dos != null)
                        dos.close();
                    if (reader != null)
                        reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        return result;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHandler(Handler messageHandler) {
        handler = messageHandler;
    }

    /*
     * Receipt the result from the task and notify main context.
     */
    protected void deliverResult(DeleteResult result) {
        // Without a context or a handler the result is dropped silently.
        if ((result != null) && (context != null) && (handler != null)) {
            Bundle bundle = new Bundle();

            bundle.putBoolean("SECTION_HTTP_POST_RESULT", result.success);
            bundle.putString("SECTION_HTTP_POST_DATA", result.message);
            bundle.putInt("SECTION_HTTP_POST_TYPE", result.type);

            Message message = Message.obtain();
            // Delete results always use what 256, whatever the request type; the type travels in
            // the bundle instead.
            message.what = 256;
            message.setData(bundle);
            handler.sendMessage(message);
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(DeleteResult result) {
        deliverResult(result);
    }

}
