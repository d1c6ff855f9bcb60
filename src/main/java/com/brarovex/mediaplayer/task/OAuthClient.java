/*
 * Exchanges an authorization code for a token by POSTing a form with the code, client credentials
 * and redirect URI, then parsing the JSON reply. Both methods share the same fields, so the input
 * stream, body text and parsed object stay on the instance between calls. If one stage fails, the
 * next stage works on whatever those fields still hold. One instance should not run two requests
 * at the same time.
 */
package com.brarovex.mediaplayer.task;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuthClient {

    /**
     * These fields are never reset at the start of a call. If a later request fails before
     * reading, the previous call's responseBody and jsonResult are what gets parsed and returned.
     */
    InputStream inputStream = null;
    JSONObject jsonResult = null;
    String responseBody = "";

    DefaultHttpClient httpClient;
    HttpPost httpPost;
    /**
     * Cleared at the start of each request, so parameters never pile up across calls.
     */
    List<NameValuePair> params = new ArrayList<NameValuePair>();

    /**
     * Returns the "access_token" string from the reply, or null when the request, the read or the
     * parse fails, or when the field is missing or null.
     */
    public String requestAccessToken(String url, String code, String clientID,
            String clientSecret, String redirectUri) {
        String accessToken = null;
        try {
            httpClient = new DefaultHttpClient();
            httpPost = new HttpPost(url);

            params.clear();
            params.add(new BasicNameValuePair("code", code));
            params.add(new BasicNameValuePair("client_id", clientID));
            params.add(new BasicNameValuePair("client_secret", clientSecret));
            params.add(new BasicNameValuePair("redirect_uri", redirectUri));
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpPost.setEntity(new UrlEncodedFormEntity(params));

            // On a network or protocol failure the exception is printed and inputStream keeps its
            // old value, or stays null on a first call.
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            inputStream = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The reply is decoded as ISO-8859-1 through an 8-char buffer. A null inputStream
            // makes this throw, and the broad catch below only logs it.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are concatenated without separators; a JSON body parses the same either
                // way.
                sb.append(line);
            }
            inputStream.close();
            responseBody = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        if (responseBody != null) {
            try {
                JSONObject jsonTemp = new JSONObject(responseBody);
                // A missing key and an explicit JSON null both leave accessToken null.
                if ((jsonTemp != null) && (!jsonTemp.isNull("access_token"))) {
                    accessToken = jsonTemp.getString("access_token");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return accessToken;
    }

    /**
     * Same exchange as requestAccessToken, plus a grant_type field; it returns the whole parsed
     * reply instead of one field.
     */
    public JSONObject requestJsonToken(String url, String code, String clientID,
            String clientSecret, String redirectUri, String grantType) {
        try {
            httpClient = new DefaultHttpClient();
            httpPost = new HttpPost(url);

            params.clear();
            params.add(new BasicNameValuePair("code", code));
            params.add(new BasicNameValuePair("client_id", clientID));
            params.add(new BasicNameValuePair("client_secret", clientSecret));
            params.add(new BasicNameValuePair("redirect_uri", redirectUri));
            params.add(new BasicNameValuePair("grant_type", grantType));
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpPost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            inputStream = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();
            responseBody = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        try {
            // If parsing fails, jsonResult keeps the previous call's object, which is null on an
            // instance's first call.
            jsonResult = new JSONObject(responseBody);
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return jsonResult;
    }

}
