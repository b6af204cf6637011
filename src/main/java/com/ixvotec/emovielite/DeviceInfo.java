package com.ixvotec.emovielite;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceInfo {

    /**
     * The device model, URL-encoded so it can go into a query string.
     */
    public static String get() {
        try {
            return URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return Build.MODEL;
        }
    }
}
