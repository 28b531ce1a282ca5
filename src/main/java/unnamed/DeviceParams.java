/*
 * Builds the common request parameters an app sends: a device-info JSON object filled from the
 * AppConfig and UserService that ServiceLocator returns, plus Build fields and encoded
 * identifiers. addCommonParams puts that object into the caller's JSON and nests the result one
 * level deeper through wrapObject, and getNestedJsonObject reads such a wrapper back. The
 * status-gated getters each read AppConfig.getStatus() and return one of four decoded strings for
 * status 0, 2, 3 or any other value. Every method reads the clock on entry and prints its elapsed
 * time only when that exceeds a fixed constant; the returned value never depends on that check.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless static helper with no mutable fields; each method fetches the services it needs from
 * ServiceLocator at call time.
 */
public class DeviceParams {
    public static final int FLAG_NONE = 0;
    /**
     * Holds the same value as FLAG_NONE and is marked deprecated.
     */
    @Deprecated
    public static final int CODE_NONE = 0;

    /**
     * Appends the three arguments in order, then one of two decoded separators, then another
     * decoded piece, then a fresh millisecond timestamp. For "a", "b", "c" the builder holds "abc"
     * before the separator choice. StringBuilder turns a null argument into the text "null" rather
     * than throwing.
     */
    public static String concatWithTimestamp(String str, String str2, String str3) {
        long time = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
        // indexOf returns -1 when the decoded marker is absent from the joined arguments, which
        // selects the first branch; otherwise the second branch appends its own decoded separator.
        if (stringBuilder.indexOf(StringDecoder.decode("")) == -1) {
            stringBuilder.append(StringDecoder.decode(""));
        } else {
            stringBuilder.append(StringDecoder.decode(""));
        }
        stringBuilder.append(StringDecoder.decode(""));
        // This is a second clock read, so the appended value can be a few milliseconds later than
        // the time recorded at entry.
        stringBuilder.append(System.currentTimeMillis());
        String obj = stringBuilder.toString();
        // Elapsed milliseconds for this call; it is printed to stdout only above the constant, and
        // the method returns the same string either way.
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1737538010732L) {
            System.out.println(time2 + "");
        }
        return obj;
    }

    /**
     * Selects among four decoded strings by AppConfig status: 0, 2 and 3 each get their own, while
     * 1, negatives and any other value fall to the last branch. getStatus() is called up to three
     * times, so a status that changes between calls can land in a later branch.
     */
    public static String getStatusGatedToken() {
        long time = System.currentTimeMillis();
        AppConfig config = getConfigService();
        // config is not null-checked; if ServiceLocator returns null for AppConfig, this call
        // throws NullPointerException to the caller.
        if (config.getStatus() == 0) {
            String decode = StringDecoder.decode("");
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1737538010732L) {
                System.out.println(time2 + "");
            }
            return decode;
        } else if (config.getStatus() == 2) {
            String decode2 = StringDecoder.decode("");
            long time3 = System.currentTimeMillis() - time;
            if (time3 > 1737538010732L) {
                System.out.println(time3 + "");
            }
            return decode2;
        } else if (config.getStatus() == 3) {
            String decode3 = StringDecoder.decode("");
            long time4 = System.currentTimeMillis() - time;
            if (time4 > 1737538010732L) {
                System.out.println(time4 + "");
            }
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long time5 = System.currentTimeMillis() - time;
            if (time5 > 1737538010732L) {
                System.out.println(time5 + "");
            }
            return decode4;
        }
    }

    /**
     * Same four-way status selection as getStatusGatedToken, each branch returning its own decoded
     * string.
     */
    public static String getStatusGatedOaid() {
        long time = System.currentTimeMillis();
        AppConfig config = getConfigService();
        if (config.getStatus() == 0) {
            String decode = StringDecoder.decode("");
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1737538010732L) {
                System.out.println(time2 + "");
            }
            return decode;
        } else if (config.getStatus() == 2) {
            String decode2 = StringDecoder.decode("");
            long time3 = System.currentTimeMillis() - time;
            if (time3 > 1737538010732L) {
                System.out.println(time3 + "");
            }
            return decode2;
        } else if (config.getStatus() == 3) {
            String decode3 = StringDecoder.decode("");
            long time4 = System.currentTimeMillis() - time;
            if (time4 > 1737538010732L) {
                System.out.println(time4 + "");
            }
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long time5 = System.currentTimeMillis() - time;
            if (time5 > 1737538010732L) {
                System.out.println(time5 + "");
            }
            return decode4;
        }
    }

    /**
     * Same status branching as the other gated getters: 0, 2, 3, then a default for every other
     * value.
     */
    public static String getServerHost() {
        long time = System.currentTimeMillis();
        AppConfig config = getConfigService();
        if (config.getStatus() == 0) {
            String decode = StringDecoder.decode("");
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1737538010732L) {
                System.out.println(time2 + "");
            }
            return decode;
        } else if (config.getStatus() == 2) {
            String decode2 = StringDecoder.decode("");
            long time3 = System.currentTimeMillis() - time;
            if (time3 > 1737538010732L) {
                System.out.println(time3 + "");
            }
            return decode2;
        } else if (config.getStatus() == 3) {
            String decode3 = StringDecoder.decode("");
            long time4 = System.currentTimeMillis() - time;
            if (time4 > 1737538010732L) {
                System.out.println(time4 + "");
            }
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long time5 = System.currentTimeMillis() - time;
            if (time5 > 1737538010732L) {
                System.out.println(time5 + "");
            }
            return decode4;
        }
    }

    /**
     * Same four-way selection on AppConfig status, with its own set of decoded strings.
     */
    public static String getStatusGatedImei() {
        long time = System.currentTimeMillis();
        AppConfig config = getConfigService();
        if (config.getStatus() == 0) {
            String decode = StringDecoder.decode("");
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1737538010732L) {
                System.out.println(time2 + "");
            }
            return decode;
        } else if (config.getStatus() == 2) {
            String decode2 = StringDecoder.decode("");
            long time3 = System.currentTimeMillis() - time;
            if (time3 > 1737538010732L) {
                System.out.println(time3 + "");
            }
            return decode2;
        } else if (config.getStatus() == 3) {
            String decode3 = StringDecoder.decode("");
            long time4 = System.currentTimeMillis() - time;
            if (time4 > 1737538010732L) {
                System.out.println(time4 + "");
            }
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long time5 = System.currentTimeMillis() - time;
            if (time5 > 1737538010732L) {
                System.out.println(time5 + "");
            }
            return decode4;
        }
    }

    /**
     * Same status branching: one decoded string each for 0, 2 and 3, and one for everything else.
     */
    public static String getStatusGatedMac() {
        long time = System.currentTimeMillis();
        AppConfig config = getConfigService();
        if (config.getStatus() == 0) {
            String decode = StringDecoder.decode("");
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1737538010732L) {
                System.out.println(time2 + "");
            }
            return decode;
        } else if (config.getStatus() == 2) {
            String decode2 = StringDecoder.decode("");
            long time3 = System.currentTimeMillis() - time;
            if (time3 > 1737538010732L) {
                System.out.println(time3 + "");
            }
            return decode2;
        } else if (config.getStatus() == 3) {
            String decode3 = StringDecoder.decode("");
            long time4 = System.currentTimeMillis() - time;
            if (time4 > 1737538010732L) {
                System.out.println(time4 + "");
            }
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long time5 = System.currentTimeMillis() - time;
            if (time5 > 1737538010732L) {
                System.out.println(time5 + "");
            }
            return decode4;
        }
    }

    /**
     * Same four-way status selection as the neighbouring getters.
     */
    public static String getStatusGatedSerial() {
        long time = System.currentTimeMillis();
        AppConfig config = getConfigService();
        if (config.getStatus() == 0) {
            String decode = StringDecoder.decode("");
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1737538010732L) {
                System.out.println(time2 + "");
            }
            return decode;
        } else if (config.getStatus() == 2) {
            String decode2 = StringDecoder.decode("");
            long time3 = System.currentTimeMillis() - time;
            if (time3 > 1737538010732L) {
                System.out.println(time3 + "");
            }
            return decode2;
        } else if (config.getStatus() == 3) {
            String decode3 = StringDecoder.decode("");
            long time4 = System.currentTimeMillis() - time;
            if (time4 > 1737538010732L) {
                System.out.println(time4 + "");
            }
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long time5 = System.currentTimeMillis() - time;
            if (time5 > 1737538010732L) {
                System.out.println(time5 + "");
            }
            return decode4;
        }
    }

    /**
     * Same status branching; any status other than 0, 2 or 3 returns the last decoded string.
     */
    public static String getStatusGatedAdId() {
        long time = System.currentTimeMillis();
        AppConfig config = getConfigService();
        if (config.getStatus() == 0) {
            String decode = StringDecoder.decode("");
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1737538010732L) {
                System.out.println(time2 + "");
            }
            return decode;
        } else if (config.getStatus() == 2) {
            String decode2 = StringDecoder.decode("");
            long time3 = System.currentTimeMillis() - time;
            if (time3 > 1737538010732L) {
                System.out.println(time3 + "");
            }
            return decode2;
        } else if (config.getStatus() == 3) {
            String decode3 = StringDecoder.decode("");
            long time4 = System.currentTimeMillis() - time;
            if (time4 > 1737538010732L) {
                System.out.println(time4 + "");
            }
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long time5 = System.currentTimeMillis() - time;
            if (time5 > 1737538010732L) {
                System.out.println(time5 + "");
            }
            return decode4;
        }
    }

    /**
     * Shared AppConfig lookup for the status getters; nothing is cached here, so each call asks
     * ServiceLocator again.
     */
    private static AppConfig getConfigService() {
        long time = System.currentTimeMillis();
        AppConfig serviceInstance = ServiceLocator.getService(AppConfig.class);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1737538010732L) {
            System.out.println(time2 + "");
        }
        return serviceInstance;
    }

    /**
     * Places the array under one decoded key in a new object. If put throws, the exception is
     * swallowed and the still-empty object is returned.
     */
    public static JSONObject wrapArray(JSONArray jSONArray) {
        long time = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), jSONArray);
        } catch (Exception unused) {
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1737538010732L) {
            System.out.println(time2 + "");
        }
        return jSONObject;
    }

    /**
     * Adds the device-info object to the caller's object in place, then returns a new wrapper
     * around that same mutated object. A null jSONObject throws NullPointerException, which the
     * JSONException catch does not handle.
     */
    public static JSONObject addCommonParams(JSONObject jSONObject, Context context) {
        long time = System.currentTimeMillis();
        try {
            jSONObject.put(StringDecoder.decode(""), buildDeviceInfoJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Wrapping comes after the put so the returned wrapper already contains the device fields.
        JSONObject wrapObject = wrapObject(jSONObject);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1737538010732L) {
            System.out.println(time2 + "");
        }
        return wrapObject;
    }

    /**
     * Prefers the configured custom device id and falls back to DeviceInfo2.getDeviceUniqueId when
     * it is null or empty. Unlike buildDeviceInfoJson, it ignores shouldUseDefaultDeviceId.
     */
    public static String getDeviceId(Context context) {
        long time = System.currentTimeMillis();
        String deviceId = ServiceLocator.getService(AppConfig.class).getCustomDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo2.getDeviceUniqueId(context);
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1737538010732L) {
            System.out.println(time2 + "");
        }
        return deviceId;
    }

    /**
     * Nests the object under one decoded key. If put throws, the input itself is returned
     * unwrapped, so callers can receive either shape; getNestedJsonObject reads the nested form
     * back.
     */
    public static JSONObject wrapObject(JSONObject jSONObject) {
        long time = System.currentTimeMillis();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(StringDecoder.decode(""), jSONObject);
        } catch (Exception unused) {
            jSONObject2 = jSONObject;
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1737538010732L) {
            System.out.println(time2 + "");
        }
        return jSONObject2;
    }

    /**
     * Reverses wrapObject: returns the inner object, or null when the input is null, the key is
     * missing or its value is not a JSONObject, following optJSONObject.
     */
    @Nullable
    public static JSONObject getNestedJsonObject(JSONObject jSONObject) {
        long time = System.currentTimeMillis();
        JSONObject optJSONObject = jSONObject == null ? null : jSONObject.optJSONObject(StringDecoder.decode(""));
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1737538010732L) {
            System.out.println(time2 + "");
        }
        return optJSONObject;
    }

    // Collects device, app and user fields; failures of single optional fields are only logged.
    public static JSONObject buildDeviceInfoJson(Context context) {
        long time = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        // config is used without a null check, but a NullPointerException from it is caught by the
        // outer Exception handler, leaving an empty object. userService is checked before use.
        AppConfig config = ServiceLocator.getService(AppConfig.class);
        UserService userService = ServiceLocator.getService(UserService.class);
        // A null context skips all collection and returns an empty object.
        if (context != null) {
            try {
                String deviceId;
                // When the default-id flag is set, one fixed decoded value replaces both the
                // custom id and the hardware-derived id.
                if (config.shouldUseDefaultDeviceId()) {
                    deviceId = StringDecoder.decode("");
                } else {
                    deviceId = config.getCustomDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = DeviceInfo2.getDeviceUniqueId(context);
                    }
                }
                try {
                    // The same id is written under two keys, once through StringCodec and once
                    // through Convert; an empty id writes "" to both. If StringCodec throws,
                    // neither key is written; if Convert throws, only the first is.
                    String encoded = !TextUtils.isEmpty(deviceId) ? StringCodec.encodeString(deviceId) : "";
                    jSONObject.put(StringDecoder.decode(""), encoded);
                    String converted = !TextUtils.isEmpty(deviceId) ? Convert.encodeString(deviceId) : "";
                    jSONObject.put(StringDecoder.decode(""), converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The IMEI lookup has its own try so its failure leaves the id keys already
                // written and the later fields intact.
                try {
                    String extraId = DeviceInfo2.getImei(context);
                    String encodedExtraId = !TextUtils.isEmpty(extraId) ? StringCodec.encodeString(extraId) : "";
                    jSONObject.put(StringDecoder.decode(""), encodedExtraId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Writes a decoded constant value under a decoded key, independent of config and
                // device.
                jSONObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                jSONObject.put(StringDecoder.decode(""), config.getProductId());
                jSONObject.put(StringDecoder.decode(""), config.getChannel());
                jSONObject.put(StringDecoder.decode(""), config.getAppName());
                jSONObject.put(StringDecoder.decode(""), config.getAppVersion());
                jSONObject.put(StringDecoder.decode(""), config.getSDKVersionCode());
                // Version code of the app's own package as reported by PackageUtils, separate from
                // the configured app version string above.
                jSONObject.put(StringDecoder.decode(""),
                        PackageUtils.getVersionCode(context, context.getPackageName()));
                jSONObject.put(StringDecoder.decode(""), config.getAppId());
                jSONObject.put(StringDecoder.decode(""), config.getEnvironment());
                // The external id key is omitted entirely when the id is empty, unlike the device
                // ids, which are written as "".
                try {
                    String externalId = config.getExternalId();
                    if (!TextUtils.isEmpty(externalId)) {
                        String encodedExternalId = StringCodec.encodeString(externalId);
                        jSONObject.put(StringDecoder.decode(""), encodedExternalId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Custom params are URL-encoded with a decoded charset name. An
                // UnsupportedEncodingException jumps to the outer catch, so the Build, package,
                // sub-channel, user id and launch-source fields are all skipped.
                String customParams = config.getCustomParams();
                jSONObject.put(StringDecoder.decode(""),
                        !TextUtils.isEmpty(customParams)
                                ? URLEncoder.encode(customParams, StringDecoder.decode(""))
                                : "");
                jSONObject.put(StringDecoder.decode(""), Build.BRAND);
                jSONObject.put(StringDecoder.decode(""), Build.MANUFACTURER);
                jSONObject.put(StringDecoder.decode(""), Build.MODEL);
                jSONObject.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                jSONObject.put(StringDecoder.decode(""), context.getPackageName());
                // The sub-channel key is written only when non-empty; getSubChannel() is called
                // twice, once to test and once to store.
                if (!TextUtils.isEmpty(config.getSubChannel())) {
                    jSONObject.put(StringDecoder.decode(""), config.getSubChannel());
                }
                // The user id is added only when both the user service and its UserInfo are
                // present; otherwise the key is absent.
                if (userService != null) {
                    UserInfo userInfo = userService.getUserInfo();
                    if (userInfo != null) {
                        jSONObject.put(StringDecoder.decode(""), userInfo.getUserId());
                    }
                }
                jSONObject.put(StringDecoder.decode(""), config.getLaunchSource());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1737538010732L) {
            System.out.println(time2 + "");
        }
        return jSONObject;
    }
}
