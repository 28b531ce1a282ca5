// Stand-in for the maker ad SDK's protobuf classes com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto (one downloaded auto-strategy file and its request/response).
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class AdAutoStrategyProto {
    static final Descriptors.FileDescriptor FILE = build();

    private static Descriptors.FileDescriptor build() {
        FileDescriptorProto proto = FileDescriptorProto.newBuilder()
                .setName("ad_auto_strategy.proto").setPackage(AdAutoStrategyFileProto.PACKAGE).setSyntax("proto3")
                .addDependency(AdAutoStrategyFileProto.FILE.getName())
                .addMessageType(PbMessage.message("AdAutoStrategy",
                        PbMessage.field("autoStrategyId", 1, Type.TYPE_STRING),
                        PbMessage.field("adPositionType", 2, Type.TYPE_INT32),
                        PbMessage.field("adAutoStrategyTables", 3, Type.TYPE_MESSAGE, true,
                                "." + AdAutoStrategyFileProto.PACKAGE + ".AdAutoStrategyGroup")))
                .addMessageType(PbMessage.message("AdAutoStrategyRequest"))
                .addMessageType(PbMessage.message("AdAutoStrategyResponse"))
                .build();
        try {
            return Descriptors.FileDescriptor.buildFrom(proto, new Descriptors.FileDescriptor[]{AdAutoStrategyFileProto.FILE});
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private AdAutoStrategyProto() {
    }

    static DynamicMessage empty(String name) {
        return DynamicMessage.getDefaultInstance(FILE.findMessageTypeByName(name));
    }

    public static final class AdAutoStrategy extends PbMessage<AdAutoStrategy> {
        AdAutoStrategy(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdAutoStrategy wrap(DynamicMessage data) {
            return new AdAutoStrategy(data);
        }

        public static AdAutoStrategy parseFrom(InputStream input) throws IOException {
            return new AdAutoStrategy(DynamicMessage.parseFrom(FILE.findMessageTypeByName("AdAutoStrategy"), input));
        }

        public String getAutoStrategyId() {
            return getString("autoStrategyId");
        }

        public int getAdPositionType() {
            return getInt("adPositionType");
        }

        public List<AdAutoStrategyFileProto.AdAutoStrategyGroup> getAdAutoStrategyTablesList() {
            return getMessages("adAutoStrategyTables", AdAutoStrategyFileProto.AdAutoStrategyGroup::new);
        }
    }

    public static final class AdAutoStrategyRequest extends PbMessage<AdAutoStrategyRequest> {
        AdAutoStrategyRequest(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdAutoStrategyRequest wrap(DynamicMessage data) {
            return new AdAutoStrategyRequest(data);
        }

        public static Builder<AdAutoStrategyRequest> newBuilder() {
            return new AdAutoStrategyRequest(empty("AdAutoStrategyRequest")).newBuilderForType();
        }
    }

    public static final class AdAutoStrategyResponse extends PbMessage<AdAutoStrategyResponse> {
        AdAutoStrategyResponse(DynamicMessage data) {
            super(data);
        }

        @Override
        protected AdAutoStrategyResponse wrap(DynamicMessage data) {
            return new AdAutoStrategyResponse(data);
        }

        public static AdAutoStrategyResponse getDefaultInstance() {
            return new AdAutoStrategyResponse(empty("AdAutoStrategyResponse"));
        }
    }
}
