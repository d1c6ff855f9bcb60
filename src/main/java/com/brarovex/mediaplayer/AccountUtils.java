/*
 * Static helpers for account screens: saving and reading a token string in the app's default
 * shared preferences, and checking email format, a 13-year age cutoff and empty inputs. The getter
 * and setter use the same preference key, so the getter returns whatever the setter last saved.
 */
package com.brarovex.mediaplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.videolan.vlc.VLCApplication;

public class AccountUtils {

    public static String getSoldatiaToken() {
        Context context = VLCApplication.getAppContext();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when no token has been saved.
        String token = sharedPref.getString("soldatiaToken", "");
        return token;
    }

    public static boolean isValidEmail(String email) {
        // The input is trimmed and matched ignoring case. The domain needs at least one dot-ended
        // label followed by a final suffix of 2 to 4 letters.
        String emailPattern = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        email = email.trim();
        Pattern pattern = Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        boolean isEmailAddress = matcher.matches();
        return isEmailAddress;
    }

    public static boolean isOlderThan13Years(Date birthDate) {
        Calendar cal = Calendar.getInstance();
        // The cutoff keeps the current time of day, and before is strict, so the result is true
        // only for birth dates earlier than that exact instant.
        cal.add(Calendar.YEAR, -13);
        Date thirteenYearsAgo = cal.getTime();
        return birthDate.before(thirteenYearsAgo);
    }

    public static boolean anyEmpty(EditText ...args) {
        for (EditText editText : args) {
            // The text is trimmed, so a field holding only spaces counts as empty, while the
            // String overload does not trim.
            String text = editText.getText().toString().trim();
            if (text == null || text.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyEmpty(String ...args) {
        for (String text : args) {
            if (text == null || text.isEmpty()) {
                return true;
            }
        }
        return false;
    }



    public static void setSoldatiaToken(String token) {
        // A null token is ignored and leaves any saved token in place.
        if (token != null) {
            Context context = VLCApplication.getAppContext();
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("soldatiaToken", token);
            editor.commit();
        }
    }

}
