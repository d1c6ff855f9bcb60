/*
 * Holds process-wide settings as static fields on an Application subclass, so any class can read
 * or change them without an instance, and every screen in the process shares the same values. A
 * few defaults come from JVM system properties read once when the class is initialised, while
 * getServerPort reads its property again on every call. Private values are reached through static
 * setters and getters. Three of those setters ignore null, so once a value is set it can't be
 * cleared back to null through them.
 */
package com.brarovex.mediaplayer;

import android.app.Application;

public class AppConfig extends Application
{
    /**
     * Public and also wrapped by getSourceType and setSourceType; both paths read and write this
     * same field.
     */
    public static int sourceType = 0;
    private static boolean enabled = true;
    private static int displayMode;
    private static int syncMode = 0;
    private static int sortMode = 0;
    /**
     * Read from the camera.host system property once at class load, falling back to the built-in
     * default; afterwards only setHost changes it, and the property is not consulted again.
     */
    private static String host = System.getProperty("camera.host", "192.168.43.1");
    private static String accountEmail;
    private static String accountPassword;
    private static int gridColumns;
    /**
     * Returned as a string by getPort; it is independent of the number getServerPort reads from a
     * system property.
     */
    private static String port = "8086";
    private static String devicePin = "2930";
    private static int networkType;
    private static String timeZoneId = "GMT+0800";

    public static int modelType = 1;
    public static int deviceType = 1;
    public static int appType = 1;
    public static int appModel = 1;
    public static int productType = 1;
    /**
     * Resource ids are copied from StringResourceIds at class init; reassigning one of these
     * fields changes what callers look up, not the resource itself.
     */
    public static int modelNameRes = StringResourceIds.model_name;
    public static int defaultTitleRes = StringResourceIds.app_name;
    public static int ABOUT_INFO = StringResourceIds.setting_about_info;
    public static int rtspQuality = 0;
    public static int burstCaptureInterval = 300;
    public static int storageType = 1;
    public static int liveStreamLaunchMode = 1;
    public static int connectionType = 1;
    public static int oauthType = 3;
    public static int provider = 1;
    public static int testMode = 0;
    public static int typefaceMode = 1;
    public static boolean forceFrench = false;
    public static boolean keepConnection = false;
    public static boolean skipHandlerAttach = false;
    public static boolean localOnly = false;
    public static boolean alwaysShowResolutionDialog = false;
    public static boolean useShutterPressRelease = false;
    public static boolean brandingEnabled = true;
    public static boolean batterySettingEnabled = true;
    public static boolean extraCameraSettingsEnabled = true;
    public static boolean factoryResetEnabled = true;
    public static boolean firmwareSettingEnabled = true;
    public static boolean languageSettingEnabled = true;
    public static boolean resetWifiEnabled = true;
    public static boolean wifiPasswordEnabled = true;
    public static boolean dynamicTimelapseIcon = true;
    public static boolean facebookEnabled = true;
    public static boolean showClock = true;
    public static boolean showDownloadDetails = true;
    public static boolean showFullPath = true;
    public static boolean showPerformAnimation = true;
    public static boolean showPhotoSize = true;
    public static boolean useDefaultPressedIcons = true;
    public static boolean multiSizeDownload = true;
    public static boolean smbEnabled = true;
    /**
     * Like host, helpUrl and dataManagementUrl are fixed at class load from system properties,
     * with built-in defaults when a property is unset.
     */
    public static String helpUrl = System.getProperty("help.url", "http://www.help-intl.example");
    public static String dataManagementUrl = System.getProperty("data.management.url", "http://account.example/status");
    public static String defaultWifiPassword = "00000000";
    /**
     * Screen metrics stay 0 until their setters are called; this class stores them but offers no
     * getters.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static int screenDensity;

    public static void setHost( String host )
    {
        AppConfig.host = host;
    }

    public static void setScreenWidth( int screenWidth )
    {
        AppConfig.screenWidth = screenWidth;
    }

    public static void setScreenHeight( int screenHeight )
    {
        AppConfig.screenHeight = screenHeight;
    }

    public static void setScreenDensity( int screenDensity )
    {
        AppConfig.screenDensity = screenDensity;
    }

    public static int getSourceType()
    {
        return sourceType;
    }

    public static void setSourceType( int sourceType )
    {
        AppConfig.sourceType = sourceType;
    }

    /**
     * A null argument is ignored and the previous email stays; an empty string is stored as given.
     */
    public static void setAccountEmail( String accountEmail )
    {
        if(accountEmail != null)
            AppConfig.accountEmail = accountEmail;
    }

    public static String getHost()
    {
        return host;
    }

    /**
     * Same rule as the email: null leaves the stored password unchanged.
     */
    public static void setAccountPassword( String accountPassword )
    {
        if(accountPassword != null)
            AppConfig.accountPassword = accountPassword;
    }

    public static void setNetworkType( int networkType )
    {
        AppConfig.networkType = networkType;
    }

    public static String getPort()
    {
        return port;
    }

    /**
     * Null is ignored, so the previous id, initially the class default, is kept.
     */
    public static void setTimeZoneId( String timeZoneId )
    {
        if( timeZoneId != null)
            AppConfig.timeZoneId = timeZoneId;
    }

    public static void setDisplayMode( int displayMode )
    {
        AppConfig.displayMode = displayMode;
    }

    public static String getDevicePin()
    {
        return devicePin;
    }

    /**
     * Stored as given with no range check, so 0 or negative counts are kept too.
     */
    public static void setGridColumns( int columns)
    {
        gridColumns = columns;
    }

    /**
     * Returns null until setAccountEmail has received a non-null value.
     */
    public static String getAccountEmail()
    {
        return accountEmail;
    }

    public static String getAccountPassword()
    {
        return accountPassword;
    }

    /**
     * Fixed paths: DCIM under sdcard0, with thumbnails in the hidden .Thumbnail folder beneath it.
     */
    public static String getInternalDcimPath()
    {
        return "/sdcard0/DCIM/";
    }

    public static String getInternalThumbnailPath()
    {
        return "/sdcard0/DCIM/.Thumbnail/";
    }

    /**
     * Same folder layout as the internal paths, rooted at sdcard1.
     */
    public static String getExternalDcimPath()
    {
        return "/sdcard1/DCIM/";
    }

    public static String getExternalThumbnailPath()
    {
        return "/sdcard1/DCIM/.Thumbnail/";
    }

    /**
     * Integer.getInteger parses the camera.http.port property on each call and returns 8080 when
     * it is missing or not an integer, e.g. "9000" gives 9000 and "abc" gives 8080.
     */
    public static int getServerPort()
    {
        return Integer.getInteger("camera.http.port", 8080);
    }

    public static String getTimeZoneId()
    {
        return timeZoneId;
    }
}
