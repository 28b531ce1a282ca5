// Stand-in for the maker SDK's config decoder: Base64 back to text, the counterpart of the Convert stand-in (the SDK's own cipher is not had).
package com.yao.guang.convert;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class ConvertR {
    private ConvertR() {
    }

    public static String decryptByPrivate(String encrypted, String privateKey) {
        return new String(Base64.decode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
