package com.app.util;

public class ParamStringHelper {

    // The request strings are stored plainly, so this decodes nothing: value is returned as given and key is unused.
    public static String decode(String value, String key) {
        return value;
    }
}
