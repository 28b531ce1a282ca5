// Stand-in for the maker ad SDK's protobuf classes com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto (the auto-strategy file list: strategies with their price groups, and addresses of strategies still to download).
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;

import java.util.List;

public final class AdAutoStrategyFileProto {
    static final String PACKAGE = "yg.pb";
    static final Descriptors.FileDescriptor FILE = PbMessage.file("ad_auto_strategy_file.proto", PACKAGE,
            PbMessage.message("AdAutoStrategyItem",
                    PbMessage.field("ecpmGapHigh", 1, Type.TYPE_DOUBLE),
                    PbMessage.field("ecpmGapLow", 2, Type.TYPE_DOUBLE),
                    PbMessage.field("ordinate", 3, Type.TYPE_INT32),
                    PbMessage.field("probability", 4, Type.TYPE_DOUBLE)),
            PbMessage.message("AdAutoStrategyGroup",
                    PbMessage.field("abscissa", 1, Type.TYPE_INT32),
                    PbMessage.field("bidPriceHigh", 2, Type.TYPE_DOUBLE),
                    PbMessage.field("bidPriceLow", 3, Type.TYPE_DOUBLE),
                    PbMessage.field("autoStrategyDetails", 4, Type.TYPE_MESSAGE, true, "." + PACKAGE + ".AdAutoStrategyItem"),
                    PbMessage.field("adPlatforms", 5, Type.TYPE_STRING, true, null)),
            PbMessage.message("AdAutoStrategyConfig",
                    PbMessage.field("autoStrategyId", 1, Type.TYPE_STRING),
                    PbMessage.field("adPositionType", 2, Type.TYPE_INT32),
                    PbMessage.field("adAutoStrategyTables", 3, Type.TYPE_MESSAGE, true, "." + PACKAGE + ".AdAutoStrategyGroup")),
            PbMessage.message("AutoStrategyAddress",
                    PbMessage.field("autoStrategyId", 1, Type.TYPE_STRING),
                    PbMessage.field("adPositionType", 2, Type.TYPE_INT32),
                    PbMessage.field("url", 3, Type.TYPE_STRING)),
            PbMessage.message("AdAutoStrategyFileRequest"),
            PbMessage.message("AdAutoStrategyFileResponse",
                    PbMessage.field("flash", 1, Type.TYPE_MESSAGE, true, "." + PACKAGE + ".AdAutoStrategyConfig"),
                    PbMessage.field("addr", 2, Type.TYPE_MESSAGE, true, "." + PACKAGE + ".AutoStrategyAddress")));

    private AdAutoStrategyFileProto() {
    }

    static DynamicMessage empty(String name) {
        return DynamicMessage.getDefaultInstance(FILE.findMessageTypeByName(name));
    }

    public static final class AdAutoStrategyItem extends PbMessage<AdAutoStrategyItem> {
        AdAutoStrategyItem(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdAutoStrategyItem wrap(DynamicMessage data) {
            return new AdAutoStrategyItem(data);
        }

        public double getEcpmGapHigh() {
            return getDouble("ecpmGapHigh");
        }

        public double getEcpmGapLow() {
            return getDouble("ecpmGapLow");
        }

        public int getOrdinate() {
            return getInt("ordinate");
        }

        public double getProbability() {
            return getDouble("probability");
        }
    }

    public static final class AdAutoStrategyGroup extends PbMessage<AdAutoStrategyGroup> {
        AdAutoStrategyGroup(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdAutoStrategyGroup wrap(DynamicMessage data) {
            return new AdAutoStrategyGroup(data);
        }

        public int getAbscissa() {
            return getInt("abscissa");
        }

        public double getBidPriceHigh() {
            return getDouble("bidPriceHigh");
        }

        public double getBidPriceLow() {
            return getDouble("bidPriceLow");
        }

        public List<AdAutoStrategyItem> getAutoStrategyDetailsList() {
            return getMessages("autoStrategyDetails", AdAutoStrategyItem::new);
        }

        public List<String> getAdPlatformsList() {
            return getStrings("adPlatforms");
        }
    }

    public static final class AdAutoStrategyConfig extends PbMessage<AdAutoStrategyConfig> {
        AdAutoStrategyConfig(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdAutoStrategyConfig wrap(DynamicMessage data) {
            return new AdAutoStrategyConfig(data);
        }

        public String getAutoStrategyId() {
            return getString("autoStrategyId");
        }

        public int getAdPositionType() {
            return getInt("adPositionType");
        }

        public List<AdAutoStrategyGroup> getAdAutoStrategyTablesList() {
            return getMessages("adAutoStrategyTables", AdAutoStrategyGroup::new);
        }
    }

    public static final class AutoStrategyAddress extends PbMessage<AutoStrategyAddress> {
        AutoStrategyAddress(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AutoStrategyAddress wrap(DynamicMessage data) {
            return new AutoStrategyAddress(data);
        }

        public String getAutoStrategyId() {
            return getString("autoStrategyId");
        }

        public int getAdPositionType() {
            return getInt("adPositionType");
        }

        public String getUrl() {
            return getString("url");
        }
    }

    public static final class AdAutoStrategyFileRequest extends PbMessage<AdAutoStrategyFileRequest> {
        AdAutoStrategyFileRequest(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdAutoStrategyFileRequest wrap(DynamicMessage data) {
            return new AdAutoStrategyFileRequest(data);
        }

        public static Builder<AdAutoStrategyFileRequest> newBuilder() {
            return new AdAutoStrategyFileRequest(empty("AdAutoStrategyFileRequest")).newBuilderForType();
        }
    }

    public static final class AdAutoStrategyFileResponse extends PbMessage<AdAutoStrategyFileResponse> {
        AdAutoStrategyFileResponse(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdAutoStrategyFileResponse wrap(DynamicMessage data) {
            return new AdAutoStrategyFileResponse(data);
        }

        public static AdAutoStrategyFileResponse getDefaultInstance() {
            return new AdAutoStrategyFileResponse(empty("AdAutoStrategyFileResponse"));
        }

        public List<AdAutoStrategyConfig> getFlashList() {
            return getMessages("flash", AdAutoStrategyConfig::new);
        }

        public List<AutoStrategyAddress> getAddrList() {
            return getMessages("addr", AutoStrategyAddress::new);
        }
    }
}
