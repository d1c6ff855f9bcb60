package com.brarovex.mediaplayer.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class NetworkUtils {

    /**
     * Returns whatever the connection info reports.
     */
    public static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * This function accepts an ip address as input parameter and looks for the
     * corresponding mac address in Linux's ARP table.
     *
     * @param ipAddr the ip address to look up
     * @return the mac address, or null if none was found
     */
    public static String getMacByIp(String ipAddr) {

        BufferedReader bufferedReader = null;
        String result = null;

        // check input
        if (null == ipAddr) {

            return null;
        }
        try {
            // Reads the kernel ARP table. Each row split on runs of spaces gives the IP in column
            // 0 and the hardware address in column 3.
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] tmpArray = line.split(" +");
                if (null != tmpArray && tmpArray.length >= 4) {
                    String ip = tmpArray[0];
                    if (ipAddr.equals(ip)) {
                        // A non-incomplete mac address element is found
                        result = tmpArray[3];
                        // The first row whose IP matches wins.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A read failure leaves result null, the same as no match.
            e.printStackTrace();
        } finally {
            // Closes the reader whether or not the lookup failed.
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Return SSID that device connected
     *
     * @param c the context
     * @return the SSID
     */
    public static String getWifiSsid(Context c) {
        WifiManager wifi = (WifiManager) c
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // The SSID may come back wrapped in double quotes.
        return info.getSSID();
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return wifi.isWifiEnabled();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
