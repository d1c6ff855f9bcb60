/*
 * Static lookup that maps each screen role to the Activity class that implements it. Every getter
 * returns a fixed raw Class with no state or conditions, so changing a role's screen means editing
 * only its getter.
 */
package com.brarovex.mediaplayer.ui;

import com.brarovex.mediaplayer.BroadcastSettingsActivity2;
import com.brarovex.mediaplayer.BroadcastSettingsActivity;
import com.brarovex.mediaplayer.EmergencySmsActivity2;
import com.brarovex.mediaplayer.FacebookAuthActivity;
import com.brarovex.mediaplayer.FacebookOAuthActivity;
import com.brarovex.mediaplayer.GoogleOAuthActivity;
import com.brarovex.mediaplayer.MainActivity;
import com.brarovex.mediaplayer.MessageActivity;
import com.brarovex.mediaplayer.SimLockActivity;
import com.brarovex.mediaplayer.SngLoginActivity;
import com.brarovex.mediaplayer.SoldatiaLoginActivity;
import com.brarovex.mediaplayer.TutorialActivity2;
import com.brarovex.mediaplayer.cameraviewer.HelpActivity2;
import com.brarovex.mediaplayer.cameraviewer.SettingActivity2;
import com.brarovex.mediaplayer.cameraviewer.TimeSettingActivity2;
import com.brarovex.mediaplayer.cameraviewer.WebViewActivity2;
import com.brarovex.mediaplayer.gallery.GalleryActivity;
import com.brarovex.mediaplayer.gallery.ImageViewerActivity;

public class ActivityClasses {
    /**
     * The video list role opens the gallery screen.
     */
    public static Class getVideoListClass() {
        return GalleryActivity.class;
    }

    /**
     * Photos open in ImageViewerActivity.
     */
    public static Class getPhotoViewClass() {
        return ImageViewerActivity.class;
    }

    public static Class getSettingClass() {
        return SettingActivity2.class;
    }

    public static Class getTimeSettingClass() {
        return TimeSettingActivity2.class;
    }

    public static Class getGoogleOauthClass() {
        return GoogleOAuthActivity.class;
    }

    public static Class getGoogleOauthSettingClass() {
        // The Google OAuth settings role is served by BroadcastSettingsActivity.
        return BroadcastSettingsActivity.class;
    }

    public static Class getFacebookOauthClass() {
        // The two Facebook roles use different classes: FacebookAuthActivity here and
        // FacebookOAuthActivity for the live role below.
        return FacebookAuthActivity.class;
    }
    public static Class getFacebookLiveOauthClass() {
        return FacebookOAuthActivity.class;
    }
    public static Class getFacebookOauthSettingClass() {
        // Facebook OAuth settings use BroadcastSettingsActivity2, the activity on which
        // ConnectClickListener calls startCapture.
        return BroadcastSettingsActivity2.class;
    }

    public static Class getMessageClass() {
        return MessageActivity.class;
    }

    public static Class getWebViewClass() {
        return WebViewActivity2.class;
    }

    public static Class getLiveLifeClass() {
        // The live-life role resolves to SoldatiaLoginActivity.
        return SoldatiaLoginActivity.class;
    }

    public static Class getEmergencySmsClass() {
        return EmergencySmsActivity2.class;
    }

    public static Class getTutorialClass() {
        return TutorialActivity2.class;
    }

    public static Class getSimPinLockClass() {
        return SimLockActivity.class;
    }

    public static Class getHelpClass() {
        return HelpActivity2.class;
    }

    /**
     * The main activity is the launcher screen.
     */
    public static Class getMainActivityClass() {
        return MainActivity.class;
    }

    public static Class getChungwhaSngLoginClass() {
        // This role returns SngLoginActivity.
        return SngLoginActivity.class;
    }

}
