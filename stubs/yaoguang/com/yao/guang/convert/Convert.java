// Stand-in for the maker SDK's request encoder: Base64 of the text (the SDK's own cipher is not had).
package com.yao.guang.convert;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class Convert {
    private Convert() {
    }

    public static String encodeString(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return encodeString(text);
    }

    /** The text of a Base64 answer, or null where it is not one. */
    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encodeNew(JSONObject payload) {
        return encodeString(payload.toString());
    }

    public static String encodeOld(JSONObject payload) {
        return encodeString(payload.toString());
    }
}
