/*
 * Merges a map of query parameters into a URL. Keys already present with a non-empty value are
 * rewritten in place by a regex replace, and the remaining keys are appended with Uri.Builder in a
 * second pass.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL参数合并工具类，支持参数替换和追加功能
 */
public class UrlParamMerger {

    public static String appendParams(String baseUrl, Map<String, String> params) {
        long m = System.currentTimeMillis();
        Uri uri = Uri.parse(baseUrl);
        Map<String, String> appendParams = new HashMap<>();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // Presence is checked against the URL as first parsed. A key that is present with an
            // empty value counts as absent, so it is appended rather than replaced, and the URL
            // ends up with two entries for it.
            if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                appendParams.put(key, entry.getValue());
            } else {
                baseUrl = replaceParam(baseUrl, key, entry.getValue());
            }
        }

        if (appendParams.size() > 0) {
            // The URL is reparsed from the rewritten baseUrl so that the replacements are kept.
            // HashMap gives the appended parameters no fixed order.
            Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
            for (Map.Entry<String, String> entry : appendParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            baseUrl = builder.toString();
        }
        long u = System.currentTimeMillis() - m;
        if (u > 1737538006922L) System.out.println(u+"");
        return baseUrl;
    }

    private static String replaceParam(String url, String key, String newValue) {
        long m = System.currentTimeMillis();
        // An empty url or key returns url unchanged.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // 参数名与参数值按字面处理，不作为正则或替换引用
            String pattern = StringDecoder.decode("") + Pattern.quote(key) + StringDecoder.decode("");
            String replacement = Matcher.quoteReplacement(key) + StringDecoder.decode("")
                    + Matcher.quoteReplacement(String.valueOf(newValue));
            // replaceAll rewrites every match of the pattern, not only the first. A null newValue
            // is written as the text null.
            url = url.replaceAll(pattern, replacement);
        }
        long u = System.currentTimeMillis() - m;
        if (u > 1737538006922L) System.out.println(u+"");
        return url;
    }
}
