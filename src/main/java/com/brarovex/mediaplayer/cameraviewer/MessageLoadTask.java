/*
 * Rebuilds the protocol's message list from a JSON array of message records on a background
 * thread. The constructor stores the handler and the JSON text; doInBackground passes them to
 * parseMessages, which clears the adapter and list, builds one MessageRecord per array element
 * through parseMessage, and then sends message 271 to the handler. The typed helper methods
 * runInBackground, finishLoad and updateProgress sit behind the raw AsyncTask overrides at the
 * end.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.vlc.VLCApplication;

import com.brarovex.mediaplayer.network.MessageRecord;
import com.brarovex.mediaplayer.network.JsonProtocol;

public class MessageLoadTask extends AsyncTask {
	private Handler handler = null;

	private final boolean useCache = true;

	private final boolean notifyOnly = false;

	private static int requestId = 0;

	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();

	private String jsonText = null;

	public MessageLoadTask(Handler handler, int requestId, String jsonText) {
		this.handler = handler;
		this.requestId = requestId;
		this.jsonText = jsonText;
	}

	/**
	 * The params are not read; the work uses only the text given to the constructor.
	 */
	protected String runInBackground(Integer... params) {
		parseMessages(jsonText);
		return "";
	}

	protected void finishLoad(String result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

	/**
	 * Clearing comes first, so even when parsing fails the adapter and list end up empty rather
	 * than holding the previous contents.
	 */
	public void parseMessages(String listJson) {
		try {
			jsonProtocol.getMessageAdapter().clearMessages();
			jsonProtocol.getMessageList().clear();
			String json = null;
			String jsonMsg = listJson;

			if (jsonMsg != null) {
				// Collapses each doubled backslash to one before parsing.
				json = jsonMsg.replace("\\\\", "\\");
			}

			JSONArray jObject = null;
			try {
				jObject = new JSONArray(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Text that is not a JSON array leaves jObject null, and the failure lands in the
			// outer catch, so no message 271 is sent.
			int len = jObject.length();
			// An empty array adds nothing and also sends no message 271.
			if (len != 0) {
				String[] messages = new String[len];
				for (int i = 0; i < len; ++i) {
					try {
						json = jObject.getString(i);
						messages[i] = json;
						parseMessage(messages[i]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Sent once, after all elements have been tried, and only when a handler was
				// given.
				if (handler != null) {
					Message msg = Message.obtain();
					msg.what = 271;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Connected", e.getMessage());
		}
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	public MessageRecord parseMessage(String messageJson) {
		String json = null;
		
		// Returned even when the text does not parse, in which case it is empty and is not added
		// to the adapter.
		MessageRecord fr = new MessageRecord();
		if (messageJson != null) {
			json = messageJson.replace("\\\\", "\\");
		}

		JSONObject jObject = null;

		try {
			jObject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(getClass().getSimpleName(), "parseMsg Error");
		}
		if (jObject != null) {

			try {
				// Each field is optional: a missing or JSON-null key leaves that field of the
				// record unset.
				if (!jObject.isNull("Thread_id")) {
					fr.setThreadId(jObject.getInt("Thread_id"));
				}

				if (!jObject.isNull("address")) {
					fr.setAddress(jObject.getString("address"));
				}

				String body = null;

				if (!jObject.isNull("body")) {
					body = jObject.getString("body");
					try {
						body = new String(body.getBytes("UTF-8"), "UTF-8");

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// The preview is the body with each newline replaced by a space, so it fits on
					// one line.
					String preview = body.replace("\n", " ");

					fr.setBody(body);
					fr.setPreview(preview);
				}

				if (!jObject.isNull("date")) {
					// Every "T" becomes a space and the part from the last dot on is removed, so
					// "xT10:15:30.250" becomes "x 10:15:30"; a value with no dot, or a dot only at
					// index 0, is kept whole.
					String date = jObject.getString("date").replace("T", " ");

					// Drop the fractional seconds
					int idx = date.lastIndexOf(".");
					if (idx > 0) {
						date = date.substring(0, idx);
					}
					fr.setDateTime(date);

				}

				if (!jObject.isNull("is_read")) {
					fr.setReadState(jObject.getInt("is_read"));
				}

			} catch (JSONException e) {
				// A bad value stops reading the remaining fields, but the partly filled record is
				// still added below.
				e.printStackTrace();
			}
			
			// The record goes to the adapter only; the message list cleared in parseMessages is
			// not filled here.
			jsonProtocol.getMessageAdapter().addMessage(fr);
			Log.e(getClass().getSimpleName(),"walkFolder: getMsgList().add name = " + fr.getPreview());

		}
		
		return fr;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return runInBackground((Integer[])arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		finishLoad((String) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[])values);
	}
}
