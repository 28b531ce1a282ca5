// Stand-in for the protobuf-generated message base of the maker ad SDK's com.yao.guang.adcore.ad.data.pb messages: each message holds its fields in a DynamicMessage over a schema built in code.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class PbMessage<M extends PbMessage<M>> extends AbstractMessage {
    protected final DynamicMessage data;

    protected PbMessage(DynamicMessage data) {
        this.data = data;
    }

    protected abstract M wrap(DynamicMessage data);

    // ---- schema helpers ----
    static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type, boolean repeated, String typeName) {
        FieldDescriptorProto.Builder b = FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                .setLabel(repeated ? FieldDescriptorProto.Label.LABEL_REPEATED : FieldDescriptorProto.Label.LABEL_OPTIONAL);
        if (typeName != null) {
            b.setTypeName(typeName);
        }
        return b.build();
    }

    static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type) {
        return field(name, number, type, false, null);
    }

    static DescriptorProto message(String name, FieldDescriptorProto... fields) {
        DescriptorProto.Builder b = DescriptorProto.newBuilder().setName(name);
        for (FieldDescriptorProto f : fields) {
            b.addField(f);
        }
        return b.build();
    }

    static Descriptors.FileDescriptor file(String name, String pkg, DescriptorProto... messages) {
        FileDescriptorProto.Builder b = FileDescriptorProto.newBuilder().setName(name).setPackage(pkg).setSyntax("proto3");
        for (DescriptorProto m : messages) {
            b.addMessageType(m);
        }
        try {
            return Descriptors.FileDescriptor.buildFrom(b.build(), new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- typed field access ----
    protected Object get(String name) {
        return data.getField(data.getDescriptorForType().findFieldByName(name));
    }

    protected String getString(String name) {
        return (String) get(name);
    }

    protected int getInt(String name) {
        return (Integer) get(name);
    }

    protected double getDouble(String name) {
        return (Double) get(name);
    }

    @SuppressWarnings("unchecked")
    protected List<String> getStrings(String name) {
        return (List<String>) get(name);
    }

    protected <T> List<T> getMessages(String name, Function<DynamicMessage, T> wrapper) {
        List<T> result = new ArrayList<>();
        for (Object o : (List<?>) get(name)) {
            result.add(wrapper.apply((DynamicMessage) o));
        }
        return result;
    }

    protected <T> T getMessage(String name, Function<DynamicMessage, T> wrapper) {
        return wrapper.apply((DynamicMessage) get(name));
    }

    // ---- Message ----
    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return data.getDescriptorForType();
    }

    @Override
    public Map<FieldDescriptor, Object> getAllFields() {
        return data.getAllFields();
    }

    @Override
    public boolean hasField(FieldDescriptor field) {
        return data.hasField(field);
    }

    @Override
    public Object getField(FieldDescriptor field) {
        return data.getField(field);
    }

    @Override
    public int getRepeatedFieldCount(FieldDescriptor field) {
        return data.getRepeatedFieldCount(field);
    }

    @Override
    public Object getRepeatedField(FieldDescriptor field, int index) {
        return data.getRepeatedField(field, index);
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return data.getUnknownFields();
    }

    @Override
    public boolean isInitialized() {
        return data.isInitialized();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        data.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        return data.getSerializedSize();
    }

    @Override
    public M getDefaultInstanceForType() {
        return wrap(DynamicMessage.getDefaultInstance(getDescriptorForType()));
    }

    @Override
    public Builder<M> newBuilderForType() {
        return new Builder<>(getDefaultInstanceForType(), DynamicMessage.newBuilder(getDescriptorForType()));
    }

    @Override
    public Builder<M> toBuilder() {
        return new Builder<>(getDefaultInstanceForType(), data.toBuilder());
    }

    @Override
    public Parser<M> getParserForType() {
        final M prototype = getDefaultInstanceForType();
        return new AbstractParser<M>() {
            @Override
            public M parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
                try {
                    return prototype.wrap(DynamicMessage.newBuilder(prototype.getDescriptorForType()).mergeFrom(input, registry).buildPartial());
                } catch (InvalidProtocolBufferException e) {
                    throw e;
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
            }
        };
    }

    /**
     * The builder of a message: fields are set on a DynamicMessage builder; build() wraps the result in the message class.
     */
    public static class Builder<M extends PbMessage<M>> extends AbstractMessage.Builder<Builder<M>> {
        private final M prototype;
        private final DynamicMessage.Builder builder;

        Builder(M prototype, DynamicMessage.Builder builder) {
            this.prototype = prototype;
            this.builder = builder;
        }

        @Override
        public M build() {
            return prototype.wrap(builder.build());
        }

        @Override
        public M buildPartial() {
            return prototype.wrap(builder.buildPartial());
        }

        @Override
        public Builder<M> clone() {
            return new Builder<>(prototype, builder.clone());
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return builder.getDescriptorForType();
        }

        @Override
        public Map<FieldDescriptor, Object> getAllFields() {
            return builder.getAllFields();
        }

        @Override
        public boolean hasField(FieldDescriptor field) {
            return builder.hasField(field);
        }

        @Override
        public Object getField(FieldDescriptor field) {
            return builder.getField(field);
        }

        @Override
        public int getRepeatedFieldCount(FieldDescriptor field) {
            return builder.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(FieldDescriptor field, int index) {
            return builder.getRepeatedField(field, index);
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return builder.getUnknownFields();
        }

        @Override
        public Builder<M> setField(FieldDescriptor field, Object value) {
            builder.setField(field, value);
            return this;
        }

        @Override
        public Builder<M> clearField(FieldDescriptor field) {
            builder.clearField(field);
            return this;
        }

        @Override
        public Builder<M> setRepeatedField(FieldDescriptor field, int index, Object value) {
            builder.setRepeatedField(field, index, value);
            return this;
        }

        @Override
        public Builder<M> addRepeatedField(FieldDescriptor field, Object value) {
            builder.addRepeatedField(field, value);
            return this;
        }

        @Override
        public Builder<M> setUnknownFields(UnknownFieldSet unknownFields) {
            builder.setUnknownFields(unknownFields);
            return this;
        }

        @Override
        public com.google.protobuf.Message.Builder newBuilderForField(FieldDescriptor field) {
            return builder.newBuilderForField(field);
        }

        @Override
        public M getDefaultInstanceForType() {
            return prototype;
        }

        @Override
        public boolean isInitialized() {
            return builder.isInitialized();
        }
    }
}
