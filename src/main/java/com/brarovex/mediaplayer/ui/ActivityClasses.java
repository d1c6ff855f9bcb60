package com.brarovex.mediaplayer.ui;

import uk.co.ee.EEFusion.ChungwhaSNGLoginActivity;
import uk.co.ee.EEFusion.EEFusionBaseActivity;
import uk.co.ee.EEFusion.EmergencySmsActivity;
import uk.co.ee.EEFusion.FacebookLiveOauthActivity;
import uk.co.ee.EEFusion.FacebookOauthActivity;
import uk.co.ee.EEFusion.FacebookOauthSettingActivity;
import uk.co.ee.EEFusion.GoogleOauthActivity;
import uk.co.ee.EEFusion.GoogleOauthSettingActivity;
import uk.co.ee.EEFusion.HelpActivity;
import uk.co.ee.EEFusion.LiveLifeActivity;
import uk.co.ee.EEFusion.MessageActivity;
import uk.co.ee.EEFusion.PhotoViewActivity;
import uk.co.ee.EEFusion.SettingActivity;
import uk.co.ee.EEFusion.SimPinLockActivity;
import uk.co.ee.EEFusion.TimeSettingActivity;
import uk.co.ee.EEFusion.TutorialActivity;
import uk.co.ee.EEFusion.VideoListActivity;
import uk.co.ee.EEFusion.WebViewActivity;

/**
 * Maps each screen to its activity class. Callers start screens through these getters, so changing
 * a return value redirects every caller at once.
 */
public class ActivityClasses {
    public static Class getVideoListClass() {
        return VideoListActivity.class;
    }

    public static Class getPhotoViewClass() {
        return PhotoViewActivity.class;
    }

    public static Class getSettingClass() {
        return SettingActivity.class;
    }

    public static Class getTimeSettingClass() {
        return TimeSettingActivity.class;
    }

    public static Class getGoogleOauthClass() {
        return GoogleOauthActivity.class;
    }

    public static Class getGoogleOauthSettingClass() {
        return GoogleOauthSettingActivity.class;
    }

    public static Class getFacebookOauthClass() {
        return FacebookOauthActivity.class;
    }
    public static Class getFacebookLiveOauthClass() {
        return FacebookLiveOauthActivity.class;
    }
    public static Class getFacebookOauthSettingClass() {
        return FacebookOauthSettingActivity.class;
    }

    public static Class getMessageClass() {
        return MessageActivity.class;
    }

    public static Class getWebViewClass() {
        return WebViewActivity.class;
    }

    public static Class getLiveLifeClass() {
        return LiveLifeActivity.class;
    }

    public static Class getEmergencySmsClass() {
        return EmergencySmsActivity.class;
    }

    public static Class getTutorialClass() {
        return TutorialActivity.class;
    }

    public static Class getSimPinLockClass() {
        return SimPinLockActivity.class;
    }

    public static Class getHelpClass() {
        return HelpActivity.class;
    }

    /**
     * The main activity is the shared base activity class, not a dedicated screen.
     */
    public static Class getMainActivityClass() {
        return EEFusionBaseActivity.class;
    }

    public static Class getChungwhaSngLoginClass() {
        return ChungwhaSNGLoginActivity.class;
    }

}
