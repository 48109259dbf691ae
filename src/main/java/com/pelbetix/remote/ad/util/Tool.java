/*
 * Static helpers for requests and ad sizing: today's date for the token, backslash-u unescaping of
 * server text, the Wi-Fi MAC, the app's version code, and pixel-to-dp conversion. None of them
 * keep state, and the Context methods only read from the system.
 */
package com.pelbetix.remote.ad.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tool {
    /**
     * Matches a literal backslash, a u and four hex digits; the Java literal doubles each
     * backslash twice.
     */
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String getCurrentDate() {
        // Locale.US keeps the digits ASCII whatever the device language, so the MD5 token of the
        // date is the same string everywhere; the day follows the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Turns the server's backslash-u escapes (four hex digits) into the characters they stand
     * for; null stays null.
     */
    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        Matcher matcher = UNICODE.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Example: a match on 0041 parses as 65 and becomes the character A.
            char c = (char) Integer.parseInt(matcher.group(1), 16);
            // quoteReplacement stops a decoded dollar sign or backslash from being read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The Wi-Fi MAC address; newer Android versions hide it and answer 02:00:00:00:00:00, as this
     * does when there is none.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifiManager == null ? null : wifiManager.getConnectionInfo().getMacAddress();
        return mac == null ? "02:00:00:00:00:00" : mac;
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest dp: 1080 px at density 2.75 is 392.7,
        // which gives 393.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
