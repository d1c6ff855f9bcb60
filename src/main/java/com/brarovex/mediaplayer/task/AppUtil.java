/*
 * Static helpers that do not depend on one another: free space on external storage, a blocking
 * HTTP POST that sends a form or a JSON body with an optional JWT header, share-chooser intents
 * for images and videos, the connected MAC address kept in default shared preferences, and string
 * checks for Unicode escaping and password strength. The only state they share is the preference
 * key used by both the MAC address setter and getter.
 */
package com.brarovex.mediaplayer.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.videolan.vlc.VLCApplication;

public class AppUtil {
	
    /**
     * Free bytes are available blocks times block size, both as long, for example 1000 blocks of
     * 4096 bytes give 4,096,000.
     */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Sends params as a URL-encoded form, with no Authorization header and no JSON body.
     */
    public static String httpPost(String reqUrl, HashMap params) {
        return httpPostWithAuth(reqUrl, params, null, null);
    }

    /**
     * Blocks the calling thread until the response arrives and returns the response body text. The
     * body is read the same way for every status, so an error page comes back just like a success.
     * If a protocol or I/O error is caught, the result stays the empty string.
     */
    public static String httpPostWithAuth(String reqUrl, HashMap params, String token, JSONObject body) {
        String result = "";
        HttpPost post = new HttpPost(reqUrl);
        HttpClient httpclient = null;
        try {
            HttpEntity httpEntity = null;
            if (params != null) {
                List<NameValuePair> lst = new ArrayList<NameValuePair>();
                Iterator iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // Keys and values are cast to String, so a map holding any other type throws
                    // ClassCastException.
                    lst.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
                }
                httpEntity = new UrlEncodedFormEntity(lst, "utf-8");
            }
            // The Authorization header is set only when a token is given. A non-null body is sent
            // only when a token is present too, and it then replaces any form entity built from
            // params.
            if (token != null) {
                if (body != null) {
                    StringEntity msg = new StringEntity(body.toString());
                    msg.setContentType("application/json");
                    httpEntity = msg;
                }
                String header = "JWT " + token;
                post.setHeader("Authorization", header);
            }

            post.setEntity(httpEntity);

            httpclient = new DefaultHttpClient();

            HttpResponse response = httpclient.execute(post);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity());
            } else {
                result = EntityUtils.toString(response.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        httpclient.getConnectionManager().closeExpiredConnections();
        httpclient.getConnectionManager().shutdown();
        Log.i("httpPost: result = ", result);
        return result;
    }

    /**
     * The type is fixed as image/jpeg, whatever the Uri points to.
     */
    public static void shareImage(Context context, Uri uri, String title){
    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * The action and the shape of EXTRA_STREAM must match: one Uri goes with ACTION_SEND as a
     * single extra, and several go with ACTION_SEND_MULTIPLE as a list.
     */
    public static void shareImages(Context context, ArrayList<Uri> uriList, String title){

        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        if(uriList.size() == 1) {
            shareIntent = new Intent(Intent.ACTION_SEND);
        }else{
            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        }

        shareIntent.setType("image/jpeg");
        if(uriList != null){
            for(int i = 0; i < uriList.size(); i++) {
                // If any Uri string contains "mp4", the whole share is typed video/mp4, so a mixed
                // list is labelled as video.
                if (uriList.get(i).toString().contains("mp4")) {
                    shareIntent.setType("video/mp4");
                    break;
                }
            }
        }
        if(uriList.size() == 1){
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
        }else{
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        }
        context.startActivity(Intent.createChooser(shareIntent, title));
    }
    
    /**
     * commit writes to disk on the calling thread, and the method returns true whatever commit
     * reports.
     */
    public static boolean saveConnectedMacAddr(String addr)
	{
		Log.i("JsonProtocol", "setConnectedMacAddr: " + addr);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(VLCApplication.getAppContext());
	    SharedPreferences.Editor editor = pref.edit();
	    editor.putString("connected_mac_addr", addr);
	    editor.commit();
	    return true;
	}
	
	public static String getConnectedMacAddr()
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(VLCApplication.getAppContext());
		// Returns null until saveConnectedMacAddr has stored a value under the same key.
		return pref.getString("connected_mac_addr", null);
	}
	
	/**
	 * Each UTF-16 char becomes a backslash, u and four hex digits, padded with zeros on the left.
	 * For example 'A' gives hex "41", which is padded to 0041. A character outside the BMP gives
	 * two escapes, one for each surrogate.
	 */
	public static String toUnicodeEscape(String oriStr) {
        StringBuffer strBuf = new StringBuffer();
        char[] cstr = oriStr.toCharArray();
        for (char ch : cstr) {
        	strBuf.append("\\u");
            String hex = Integer.toHexString(ch);  
            for(int i = 0; i < 4 - hex.length(); i ++) {
            	strBuf.append("0");
            }
            strBuf.append(hex);
        }
        return strBuf.toString();
    }
	
	public static int getEscapedLength(String oriStr) {
		if(oriStr == null || "".equals(oriStr)) {
			return 0;
		}
        // Every char counts once and a wide char counts once more, so "a中" gives 2 + 1 = 3.
        return oriStr.length() + countWideChars(oriStr);
    }
	
	// counts characters that do not fit into a single byte
	public static int countWideChars(String oriStr) {
		char[] cstr = oriStr.toCharArray();
		int c_wide = 0;
		for(int i = 0; i < cstr.length; i++) {
			// Casting to byte and back sign-extends, so only chars 0x00 to 0x7F come back
			// unchanged. For example é (0xE9) comes back as 0xFFE9 and counts as wide.
			boolean fitsInByte = (char)(byte)cstr[i]==cstr[i];
			if(!fitsInByte) {
				c_wide += 1;
			}
		}
		return c_wide;
    }
	
	/**
	 * A password passes if it has at least three of the four classes: digits, upper case, lower
	 * case and symbols. For example "abc123!" has three and passes, while "abcDEF" has two and
	 * fails.
	 */
	public static boolean isStrongPassword(String pass) {
		boolean result = false;
		if(pass == null || pass.length() == 0) {
			return result;
		}
		final int numDigits = AppUtil.countDigits(pass);
		final int numUpperCase = AppUtil.countUpperCase(pass);
		final int numLowerCase = AppUtil.countLowerCase(pass);
		final int numSymbols = AppUtil.countSymbols(pass);
		int counter = 0;
		counter += numDigits > 0 ? 1 : 0;
		counter += numUpperCase > 0 ? 1 : 0;
		counter += numLowerCase > 0 ? 1 : 0;
		counter += numSymbols > 0 ? 1 : 0;
		if(counter >= 3) {
			result = true;
		}
		return result;
	}
	
	// characters that are neither letters nor digits
	public static int countSymbols(String str) {
		if(str == null || str.length() == 0) {
			return 0;
		}
		int count = 0;
		final int length = str.length();
		for(int i = 0 ; i < length ; i++) {
			char c = str.charAt(i);
			if(Character.isLetterOrDigit(c)) {
				count += 1;
			}
		}
		// Anything that is not a letter or digit counts, so spaces and control characters are
		// counted as symbols too.
		return length - count;
	}
	
	public static int countUpperCase(String str) {
		if(str == null || str.length() == 0) {
			return 0;
		}
		int count = 0;
		final int length = str.length();
		for(int i = 0 ; i < length ; i++) {
			char c = str.charAt(i);
			if(Character.isUpperCase(c)) {
				count += 1;
			}
		}
		return count;
	}
	
	public static int countLowerCase(String str) {
		if(str == null || str.length() == 0) {
			return 0;
		}
		int count = 0;
		final int length = str.length();
		for(int i = 0 ; i < length ; i++) {
			char c = str.charAt(i);
			if(Character.isLowerCase(c)) {
				count += 1;
			}
		}
		return count;
	}
	
	public static int countDigits(String str) {
		if(str == null || str.length() == 0) {
			return 0;
		}
		int count = 0;
		final int length = str.length();
		for(int i = 0 ; i < length ; i++) {
			char c = str.charAt(i);
			if(Character.isDigit(c)) {
				count += 1;
			}
		}
		return count;
	}
	
}
