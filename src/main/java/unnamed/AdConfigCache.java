/*
 * Turns a JSON object whose values are encrypted strings, keyed by advertiser id, into readable
 * data. parseConfigMap decrypts each value through decryptValue, which hands it to
 * ConvertR.decryptByPrivate with the class-wide privateKey. parseLoaderFields then reads four
 * string fields from each decrypted JSON text. saveConfig runs the same per-key decryption only in
 * debug mode, swaps each value for its parsed JSON object and only logs the result, storing
 * nothing. All methods are static and share no mutable state besides the constant key.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigCache {
    /**
     * Key passed to every decryptValue call; computed once when the class loads.
     */
    private static final String privateKey = StringDecoder.decode("");

    /**
     * Returns either exactly four entries in the fixed order read below or an empty list when
     * decrypted is not valid JSON. Absent keys yield empty strings rather than nulls, so indexes 0
     * to 3 are always filled whenever the list is non-empty.
     */
    private static List<String> parseLoaderFields(String decrypted) {
        long start = System.currentTimeMillis();
        List<String> fields = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(decrypted);
            String downLoadUrl = jsonObject.optString(StringDecoder.decode(""), "");
            String camp = jsonObject.optString(StringDecoder.decode(""), "");
            String posId = jsonObject.optString(StringDecoder.decode(""), "");
            String adm = jsonObject.optString(StringDecoder.decode(""), "");
            fields.add(downLoadUrl);
            fields.add(camp);
            fields.add(posId);
            fields.add(adm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long  elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006760L){
            System.out.println(elapsed + "");
        }
        return fields;
    }

    public static void saveConfig(String config) {
        long start = System.currentTimeMillis();
        // Outside debug mode the method returns at once, so nothing is decrypted or logged.
        if(!AppCore.isDebugMode()) {
            long  elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006760L){
                System.out.println(elapsed + "");
            }
            return;
        }
        // A null or empty config only logs a warning.
        if (TextUtils.isEmpty(config)) {
            AdLogger3.logWarn(null, StringDecoder.decode(""));
            long  elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006760L){
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(config);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String advertiserId = keys.next();
                String encrypted = jsonObject.optString(advertiserId);
                // Empty values are left as they are; non-empty ones are replaced in place by the
                // decrypted text parsed as JSON, so the logged object nests readable objects under
                // the same keys.
                if (!TextUtils.isEmpty(encrypted)) {
                   encrypted = decryptValue(encrypted);
                    jsonObject.put(advertiserId, new JSONObject(encrypted));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A single value that is not valid JSON after decryption throws away all earlier
            // replacements, and the log then shows an empty object.
            jsonObject = new JSONObject();
        }
        String str = jsonObject.toString();
        AdLogger3.logInfo(null, StringDecoder.decode("") + str);
        long  elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006760L){
            System.out.println(elapsed + "");
        }
    }

    /**
     * 解密单个值
     */
    public static String decryptValue(String encrypted) {
        long start = System.currentTimeMillis();
        String decrypted = ConvertR.decryptByPrivate(encrypted, privateKey);
        long  elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006760L){
            System.out.println(elapsed + "");
        }
        return decrypted;
    }

    /**
     * Every key of the top-level object gets an entry, even when its value is empty or decrypts to
     * empty text; such keys map to an empty list. For example, an object with key a holding
     * ciphertext and key b holding an empty string yields a mapped to four fields and b mapped to
     * an empty list.
     */
    public static Map<String, List<String>> parseConfigMap(String config) {
        long start = System.currentTimeMillis();
        Map<String, List<String>> map = new HashMap<>();
        // Null or empty input returns an empty, mutable map.
        if (TextUtils.isEmpty(config)) {
            long  elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006760L){
                System.out.println(elapsed + "");
            }
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String advertiserId = keys.next();
                String encrypted = jsonObject.optString(advertiserId);
                List<String> fields = new ArrayList<>();
                if (!TextUtils.isEmpty(encrypted)) {
                    String decrypted = decryptValue(encrypted);
                    if (!TextUtils.isEmpty(decrypted)) {
                        List<String> parsedFields = parseLoaderFields(decrypted);
                        fields.addAll(parsedFields);
                    }
                }
                map.put(advertiserId, fields);
            }
        } catch (JSONException e) {
            // optString and parseLoaderFields do not throw JSONException, so only the top-level
            // parse lands here and malformed config yields an empty map.
            e.printStackTrace();
        }
        long  elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006760L){
            System.out.println(elapsed + "");
        }
        return map;
    }

}
