/*
 * Lays out the bid request as nested plain classes with public fields and no logic. Callers fill
 * the fields, and the serializer maps them to JSON by name.
 */
package unnamed;

import java.util.List;

/**
 * 广点通服务端竞价的 JSON 请求体：会话、广告位、应用、设备与 SDK 信息（由 fastjson 按字段转成 JSON）
 */
public class BidRequestBody {
    public String sessionId;
    /**
     * AdSlot2 here is the nested class below, which shadows the package's AdSlot2 inside this
     * class.
     */
    public List<AdSlot2> slots;
    public AppInfo appInfo;
    public DeviceInfo2 deviceInfo;
    public SdkInfo sdkInfo;

    public static class AdSlot2 {
        public String id;
        public String format;
        public ScreenSize screenSize;
        public String positionId;

        public static class ScreenSize {
            public int height;
            public int width;
        }
    }

    public static class AppInfo {
        public String appId;
        public String packageName;
        public String appName;
    }

    /**
     * Numeric fields default to 0 and strings to null until they are filled.
     */
    public static class DeviceInfo2 {
        public String userAgent;
        public int height;
        public int width;
        public int connectionType;
        public String imei;
        public String imeiHash;
        public String bidToken;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String deviceType;
        public String language;
        public DeviceExtra deviceExtra;
        public DeviceIds deviceIds;

        public static class DeviceExtra {
            public String extra;
        }

        public static class DeviceIds {
            public String oaid;
            public String androidId;
        }
    }

    public static class SdkInfo {
        public String buyerId;
        public boolean wxInstalled;
        public String openSdkVersion;
        public String gdtSdkInfo;
    }
}
