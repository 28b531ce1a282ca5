/*
 * Turns ad-configuration JSON into model objects. parseAdData fills a RemoteConfig, and
 * parseNewsAdData fills an AdResponse with the same common fields plus display fields.
 * parseAdIdList reads three string lists from raw JSON text. The common fields go through
 * populateAdData, which uses parseSwitchInfo for a nested object and parseStringList for arrays.
 * Every key is produced by StringDecoder.decode at the point of reading, and missing keys fall
 * back to opt* defaults rather than throwing. In debug mode each result is serialized with
 * fastjson and passed to AdLogger3.log.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonParser {

    /**
     * 解析 JSONArray 为字符串列表
     */
    private static List<String> parseStringList(JSONArray jsonArray) {
        long startTime = System.currentTimeMillis();
        // Never returns null: a null or empty array yields an empty list.
        List<String> stringList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString gives an empty string for a missing index and text for non-string
                // values, e.g. 5 becomes "5"; empty strings are dropped, so ["a", "", "b"] yields
                // [a, b].
                String value = jsonArray.optString(i);
                if (!TextUtils.isEmpty(value)) {
                    stringList.add(value);
                }
            }
        }
        // Each method prints its elapsed milliseconds only above the fixed threshold, and returns
        // its result either way.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006930L) {
            System.out.println(elapsed + "");
        }
        return stringList;
    }

    /**
     * 解析 SourceInfo 信息
     */
    private static SourceInfo parseSwitchInfo(JSONObject json) {
        long startTime = System.currentTimeMillis();
        // A null object gives a null SourceInfo, which populateAdData stores as is when the nested
        // key is absent.
        if (json == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006930L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        SourceInfo sourceInfo = new SourceInfo();
        // Missing or unconvertible values fall back to false and 0.
        sourceInfo.enabled = json.optBoolean(StringDecoder.decode(""), false);
        sourceInfo.updateTime = json.optLong(StringDecoder.decode(""), 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006930L) {
            System.out.println(elapsed + "");
        }
        return sourceInfo;
    }

    /**
     * 解析广告数据的公共字段
     */
    private static void populateAdData(RemoteConfig adData, JSONObject json) {
        long startTime = System.currentTimeMillis();
        // For null JSON no field is touched, so the object keeps its constructor values.
        if (json == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006930L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        adData.sourceName = json.optString(StringDecoder.decode(""));
        // Defaults differ per field: active falls back to true and priority to 1, while the other
        // flags use false, numbers 0 and strings an empty string.
        adData.active = json.optBoolean(StringDecoder.decode(""), true);
        adData.pollIntervalMs = json.optInt(StringDecoder.decode(""), 0);
        adData.priority = json.optInt(StringDecoder.decode(""), 1);
        // optJSONObject yields null for an absent or non-object value, leaving sourceInfo null.
        adData.sourceInfo = parseSwitchInfo(json.optJSONObject(StringDecoder.decode("")));
        adData.enabled = json.optBoolean(StringDecoder.decode(""), false);
        adData.channelId = json.optString(StringDecoder.decode(""));
        adData.verbose = json.optBoolean(StringDecoder.decode(""), false);
        // tags is never null afterwards; an absent array gives an empty list.
        adData.tags = parseStringList(json.optJSONArray(StringDecoder.decode("")));
        adData.lastUpdateTime = json.optLong(StringDecoder.decode(""), 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006930L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 解析通用广告数据
     */
    public static RemoteConfig parseAdData(JSONObject json) {
        long startTime = System.currentTimeMillis();
        // A new object is returned even for null input, so callers get defaults rather than null.
        RemoteConfig adData = new RemoteConfig();
        populateAdData(adData, json);

        // The whole result is serialized with fastjson and logged only in debug mode.
        if (AppCore.isDebugMode()) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + JSON.toJSONString(adData));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006930L) {
            System.out.println(elapsed + "");
        }
        return adData;
    }

    /**
     * 解析广告 ID 列表
     */
    public static AdIdList parseAdIdList(String json) {
        long startTime = System.currentTimeMillis();
        // Unlike the other public parsers, null or empty text returns null instead of an empty
        // object.
        if (TextUtils.isEmpty(json)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006930L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        AdIdList adIdList = new AdIdList();
        // If the text is malformed, the JSONObject constructor throws before any list is assigned;
        // the trace is printed and the object is still returned with its constructor values.
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Each list reads its own array key, and a missing key yields an empty list.
            adIdList.adIds = parseStringList(jsonObject.optJSONArray(StringDecoder.decode("")));
            adIdList.newsIds = parseStringList(jsonObject.optJSONArray(StringDecoder.decode("")));
            adIdList.bannerIds = parseStringList(jsonObject.optJSONArray(StringDecoder.decode("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppCore.isDebugMode()) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + JSON.toJSONString(adIdList));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006930L) {
            System.out.println(elapsed + "");
        }
        return adIdList;
    }

    /**
     * 解析广告响应数据
     */
    public static AdResponse parseNewsAdData(JSONObject json) {
        long startTime = System.currentTimeMillis();
        // AdResponse is accepted by populateAdData as a RemoteConfig, so it also carries the
        // common fields.
        AdResponse newsAdData = new AdResponse();
        if (json != null) {
            populateAdData(newsAdData, json);
            newsAdData.success = json.optBoolean(StringDecoder.decode(""), false);
            newsAdData.title = json.optString(StringDecoder.decode(""));
            newsAdData.desc = json.optString(StringDecoder.decode(""));
            newsAdData.iconUrl = json.optString(StringDecoder.decode(""));
            newsAdData.imageUrl = json.optString(StringDecoder.decode(""));
            newsAdData.clickable = json.optBoolean(StringDecoder.decode(""), false);
            newsAdData.closable = json.optBoolean(StringDecoder.decode(""), false);
            // expireTime is set only when the key exists, so an absent key keeps the constructor
            // value instead of 0; a present non-numeric value still gives 0.
            if (json.has(StringDecoder.decode(""))) {
                newsAdData.expireTime = json.optLong(StringDecoder.decode(""), 0);
            }
            newsAdData.showLogo = json.optBoolean(StringDecoder.decode(""), false);
            newsAdData.logoUrl = json.optString(StringDecoder.decode(""));
            newsAdData.clickUrl = json.optString(StringDecoder.decode(""));
            newsAdData.trackUrls = parseStringList(json.optJSONArray(StringDecoder.decode("")));
            newsAdData.deepLink = json.optString(StringDecoder.decode(""));
            newsAdData.packageName = json.optString(StringDecoder.decode(""));
        }

        if (AppCore.isDebugMode()) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + JSON.toJSONString(newsAdData));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006930L) {
            System.out.println(elapsed + "");
        }
        return newsAdData;
    }
}
