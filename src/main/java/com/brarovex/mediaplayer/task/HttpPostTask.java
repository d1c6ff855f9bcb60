/*
 * Sends a form-encoded HTTP POST on a background thread and reports the JSON reply to a Handler on
 * the UI thread. executeRequest first moves nickname and verify_code out of the request map and
 * into the URL query. It then writes the remaining non-null pairs as the body and turns the reply
 * into a PostResult. The Accept-Language header is read from the context, so setContext must be
 * called before execute. deliverResult only posts when both a context and a handler are set.
 */
package com.brarovex.mediaplayer.task;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

  public class HttpPostTask extends AsyncTask<PostRequest, Object, PostResult> {

    private Context context;
    private String method = "POST";
    private Handler handler = null;

    public HttpPostTask() {
    }

  /**
   * The system calls this to perform work in a worker thread but you cannot
   * update UI directly from this method. Delivery results on
   * onPostExecute(result).
   */
  @Override
  protected PostResult doInBackground(PostRequest... params) {
    return executeRequest(params);
  }

  /**
   * Joins the pairs as key=value separated by "&", each side URL-encoded as UTF-8. For example {a:
   * "x y", b: "1"} becomes "a=x+y&b=1", though HashMap may emit the pairs in either order. Write
   * and encoding failures are printed, not passed on.
   */
  private void writeParams(Map<?, ?> params, DataOutputStream dos) {
    StringBuilder postData = new StringBuilder();
    Iterator<?> keys = params.keySet().iterator();
    Iterator<?> values = params.values().iterator();

    try {
      while (keys.hasNext() && values.hasNext()) {
        Object key = keys.next();
        Object value = values.next();

        // An "&" is added before every pair except the first.
        if (!postData.toString().equals(""))
          postData.append("&");

        String k = URLEncoder.encode(key.toString(), "utf-8");
        String v = URLEncoder.encode(value.toString(), "utf-8");

        postData.append(k).append("=").append(v);
      }

      String dataBytes = postData.toString();

      try {
        // writeBytes keeps only the low byte of each char, which is enough because URL encoding
        // leaves only ASCII.
        dos.writeBytes(dataBytes);
      } catch (IOException e) {
        e.printStackTrace();
      }

    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  protected PostResult executeRequest(PostRequest... params) {
    // Type 80 and failure stand in until a request is read; an empty params array returns exactly
    // this.
    PostResult result = new PostResult(80, false, "");

    if (params.length > 0) {
      Map<?, ?> args = params[0].params;
      // Only the first request is used; any others passed to execute are ignored.
      result.type = params[0].type;

      HttpURLConnection urlConnection = null;
      DataOutputStream dos = null;
      BufferedReader reader = null;

      boolean error = true;
      try {
        String nickname = "";
        // These two entries are removed from the caller's map so they go only in the query and not
        // in the body. Their values must be Strings because of the casts.
        if ((args != null) && (args.containsKey("nickname"))) {
          nickname = (String) args.get("nickname");
          args.remove("nickname");
        }

        String verify_code = "";
        if ((args != null) && (args.containsKey("verify_code"))) {
          verify_code = (String) args.get("verify_code");
          args.remove("verify_code");
        }

        URL url = null;
        switch (result.type) {
          // For type 81 both values are URL-encoded into the query; when a key is absent, its
          // value is an empty string.
          case 81:
            url = new URL(
                    System.getProperty("partner.base.url", "https://203.0.113.10") + "/api/client/active?code={verify_code}&name={nickname}".replace("{verify_code}", URLEncoder.encode(verify_code, "utf-8")).replace("{nickname}", URLEncoder.encode(nickname, "utf-8")));
            break;
          default:
            // unknown request types are not sent
            return result;
        }

        // the query holds the verification code, so it is left out of the log
        Log.d("HttpPost", url.getHost() + url.getPath());

        // Only type 81 reaches this point, so the switch that sets headers below always takes case
        // 81.
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(5000);
        urlConnection.setReadTimeout(5000);
        urlConnection.setDoInput(true);

        // Output must be enabled before connect for getOutputStream to be usable.
        if (method.equals("POST"))
          urlConnection.setDoOutput(true);

        urlConnection.setUseCaches(false);

        urlConnection.setRequestMethod(method);

        urlConnection.setRequestProperty("Connection", "keep-alive");

          Resources resources = context.getResources();
          Locale locale = resources.getConfiguration().locale;
          String language = locale.getLanguage().toLowerCase();
          // Language and country are lower-cased and joined, so an English US locale sends
          // "en-us".
          String localeCode = language + "-" + locale.getCountry().toLowerCase();
          if ((localeCode == null) || (localeCode.equals("")))
            localeCode = "en";

          urlConnection.setRequestProperty("Accept-Language", localeCode);

        switch (result.type) {
          case 81:
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Accept", "*/*");
            break;
          default:
            Log.w("HttpPost", "Unknown Post Type");
            break;
        }

        urlConnection.connect();

        // send parameters
        if (method.equals("POST")) {
          dos = new DataOutputStream(urlConnection.getOutputStream());

          // Null keys and null values are dropped, because writeParams calls toString on both.
          Map<Object, Object> arrayMap = new HashMap<Object, Object>();
          if (args != null) {
            Iterator<?> keys = args.keySet().iterator();
            Iterator<?> values = args.values().iterator();

            while (keys.hasNext() && values.hasNext()) {
              Object key = keys.next();
              Object value = values.next();

              if ((key != null) && (value != null)) {
                arrayMap.put(key, value);
              }
            }
          }

          writeParams(arrayMap, dos);

          // The body is flushed before getResponseCode so that the request is complete when the
          // status is read.
          dos.flush();
        }

        int ResponseCode = urlConnection.getResponseCode();
        result.success = (ResponseCode == java.net.HttpURLConnection.HTTP_OK || ResponseCode == java.net.HttpURLConnection.HTTP_CREATED);

        // HttpURLConnection throws IOException from getInputStream on 4xx and 5xx statuses, so
        // those land in the catch with success false and an empty message.
        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line = null;

        while ((line = reader.readLine()) != null)
          sb.append(line).append("\r\n");

        String httpResult = sb.toString();
        JSONObject json = new JSONObject(httpResult);

        if (json.has("error") && !json.isNull("error")) {
          error = json.getBoolean("error");
        } else {
          // A reply with no "error" field counts as an error here, unlike the delete task's
          // fallback to a success flag.
          error = true;
        }

        String message = httpResult;

        if (error && json.has("message") && !json.isNull("message")) {
          message = json.getString("message");

        }

        // A 201 with {"error":false} succeeds and keeps the raw body as its message;
        // {"error":true,"message":"bad code"} fails with message "bad code".
        result.success &= !error;
        result.message = message;
      } catch (IOException e) {
        result.success = false;
        e.printStackTrace();
      } catch (JSONException e) {
        result.success = false;
        e.printStackTrace();
      } finally {
        // Streams are closed before disconnect, and a close failure is only printed so that
        // disconnect still runs.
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
  protected void deliverResult(PostResult result) {
    if ((result != null) && (context != null) && (handler != null)) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("SECTION_HTTP_POST_RESULT", result.success);
      bundle.putString("SECTION_HTTP_POST_DATA", result.message);
      bundle.putString("SECTION_HTTP_POST_ID", result.id);
      bundle.putInt("SECTION_HTTP_POST_TYPE", result.type);

      Message message = Message.obtain();
      // Post results use the request type itself as the message what, so a handler can tell types
      // apart without opening the bundle.
      message.what = result.type;
      message.setData(bundle);
      handler.sendMessage(message);
    }

    super.onPostExecute(result);
  }

  @Override
  protected void onPostExecute(PostResult result) {
    deliverResult(result);
  }

}
