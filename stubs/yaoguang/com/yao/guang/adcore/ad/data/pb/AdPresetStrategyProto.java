// Stand-in for the maker ad SDK's protobuf classes com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto (the preset ad strategies shipped in the app's assets: per ad position type, its position config).
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

public final class AdPresetStrategyProto {
    private static final String PACKAGE = "yg.pb.preset";
    static final Descriptors.FileDescriptor FILE = PbMessage.file("ad_preset_strategy.proto", PACKAGE,
            PbMessage.message("PresetAdItem",
                    PbMessage.field("adId", 1, Type.TYPE_STRING),
                    PbMessage.field("adPlatform", 2, Type.TYPE_STRING),
                    PbMessage.field("adType", 3, Type.TYPE_INT32),
                    PbMessage.field("ecpmPrice", 4, Type.TYPE_DOUBLE),
                    PbMessage.field("priority", 5, Type.TYPE_INT32)),
            PbMessage.message("PresetAdConfig",
                    PbMessage.field("adPosName", 1, Type.TYPE_STRING),
                    PbMessage.field("stgId", 2, Type.TYPE_STRING),
                    PbMessage.field("stgName", 3, Type.TYPE_STRING),
                    PbMessage.field("autoStrategyId", 4, Type.TYPE_STRING),
                    PbMessage.field("adConfig", 5, Type.TYPE_MESSAGE, true, "." + PACKAGE + ".PresetAdItem")),
            PbMessage.message("PersetStrategy",
                    PbMessage.field("adConfig", 1, Type.TYPE_MESSAGE, false, "." + PACKAGE + ".PresetAdConfig"),
                    PbMessage.field("adPositionIdList", 2, Type.TYPE_STRING, true, null),
                    PbMessage.field("adPositionType", 3, Type.TYPE_INT32),
                    PbMessage.field("adPositionTypeName", 4, Type.TYPE_STRING)),
            PbMessage.message("PresetStrategyData",
                    PbMessage.field("data", 1, Type.TYPE_MESSAGE, true, "." + PACKAGE + ".PersetStrategy")));

    private AdPresetStrategyProto() {
    }

    public static final class PresetAdItem extends PbMessage<PresetAdItem> {
        PresetAdItem(DynamicMessage data) {
            super(data);
        }

        @Override
        protected PresetAdItem wrap(DynamicMessage data) {
            return new PresetAdItem(data);
        }

        public String getAdId() {
            return getString("adId");
        }

        public String getAdPlatform() {
            return getString("adPlatform");
        }

        public int getAdType() {
            return getInt("adType");
        }

        public double getEcpmPrice() {
            return getDouble("ecpmPrice");
        }

        public int getPriority() {
            return getInt("priority");
        }
    }

    public static final class PresetAdConfig extends PbMessage<PresetAdConfig> {
        PresetAdConfig(DynamicMessage data) {
            super(data);
        }

        @Override
        protected PresetAdConfig wrap(DynamicMessage data) {
            return new PresetAdConfig(data);
        }

        public String getAdPosName() {
            return getString("adPosName");
        }

        public String getStgId() {
            return getString("stgId");
        }

        public String getStgName() {
            return getString("stgName");
        }

        public String getAutoStrategyId() {
            return getString("autoStrategyId");
        }

        public List<PresetAdItem> getAdConfigList() {
            return getMessages("adConfig", PresetAdItem::new);
        }
    }

    public static final class PersetStrategy extends PbMessage<PersetStrategy> {
        PersetStrategy(DynamicMessage data) {
            super(data);
        }

        @Override
        protected PersetStrategy wrap(DynamicMessage data) {
            return new PersetStrategy(data);
        }

        public PresetAdConfig getAdConfig() {
            return getMessage("adConfig", PresetAdConfig::new);
        }

        public List<String> getAdPositionIdListList() {
            return getStrings("adPositionIdList");
        }

        public int getAdPositionType() {
            return getInt("adPositionType");
        }

        public String getAdPositionTypeName() {
            return getString("adPositionTypeName");
        }
    }

    public static final class PresetStrategyData extends PbMessage<PresetStrategyData> {
        PresetStrategyData(DynamicMessage data) {
            super(data);
        }

        @Override
        protected PresetStrategyData wrap(DynamicMessage data) {
            return new PresetStrategyData(data);
        }

        public static PresetStrategyData parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new PresetStrategyData(DynamicMessage.parseFrom(FILE.findMessageTypeByName("PresetStrategyData"), bytes));
        }

        public int getDataCount() {
            return data.getRepeatedFieldCount(data.getDescriptorForType().findFieldByName("data"));
        }

        public PersetStrategy getData(int index) {
            return new PersetStrategy((DynamicMessage) data.getRepeatedField(data.getDescriptorForType().findFieldByName("data"), index));
        }
    }
}
