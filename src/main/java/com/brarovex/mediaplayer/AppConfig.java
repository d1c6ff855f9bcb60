package com.brarovex.mediaplayer;

import android.app.Application;

public class AppConfig extends Application
{
    private static int sourceType = 0;
    private static boolean enabled = true;
    private static int displayMode;
    private static int syncMode = 0;
    private static int sortMode = 0;
    private static String host = "192.168.43.1";
    private static String accountEmail;
    private static String accountPassword;
    private static int gridColumns;
    private static String port = "8086";
    private static String devicePin = "2930";
    private static int networkType;
    private static String timeZoneId = "GMT+0800";

    public static int getSourceType()
    {
        return sourceType;
    }

    public static void setSourceType( int sourceType )
    {
        AppConfig.sourceType = sourceType;
    }

    public static void setAccountEmail( String accountEmail )
    {
        if(accountEmail != null)
            AppConfig.accountEmail = accountEmail;
    }

    public static String getHost()
    {
        return host;
    }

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

    public static void setGridColumns( int columns)
    {
        gridColumns = columns;
    }

    public static String getAccountEmail()
    {
        return accountEmail;
    }

    public static String getAccountPassword()
    {
        return accountPassword;
    }

    public static String getInternalDcimPath()
    {
        return "/sdcard0/DCIM/";
    }

    public static String getInternalThumbnailPath()
    {
        return "/sdcard0/DCIM/.Thumbnail/";
    }

    public static String getExternalDcimPath()
    {
        return "/sdcard1/DCIM/";
    }

    public static String getExternalThumbnailPath()
    {
        return "/sdcard1/DCIM/.Thumbnail/";
    }

    public static int getServerPort()
    {
        return 8080;
    }

    public static String getTimeZoneId()
    {
        return timeZoneId;
    }
}
