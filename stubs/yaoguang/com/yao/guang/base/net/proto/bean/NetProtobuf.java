// Stands in for the maker SDK's protobuf envelope of its server's answers: a code, a message and the answer's bytes.
package com.yao.guang.base.net.proto.bean;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.util.Map;

public final class NetProtobuf {
    private static final Descriptors.Descriptor RESPONSE = describeResponse();

    private NetProtobuf() {
    }

    private static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type) {
        return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL).build();
    }

    private static Descriptors.Descriptor describeResponse() {
        DescriptorProto response = DescriptorProto.newBuilder().setName("Response")
                .addField(field("code", 1, FieldDescriptorProto.Type.TYPE_INT32))
                .addField(field("msg", 2, FieldDescriptorProto.Type.TYPE_STRING))
                .addField(field("data", 3, FieldDescriptorProto.Type.TYPE_BYTES))
                .build();
        FileDescriptorProto file = FileDescriptorProto.newBuilder().setName("net_protobuf.proto")
                .setPackage("com.yao.guang.base.net.proto.bean").setSyntax("proto3").addMessageType(response).build();
        try {
            return Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]).findMessageTypeByName("Response");
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's answer: {@code code} 0 is a success with {@code data}, else {@code msg} tells the error. */
    public static final class Response extends AbstractMessage {
        private final DynamicMessage message;

        private Response(DynamicMessage message) {
            this.message = message;
        }

        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return new Response(DynamicMessage.parseFrom(RESPONSE, data));
        }

        public int getCode() {
            return (Integer) message.getField(RESPONSE.findFieldByName("code"));
        }

        public String getMsg() {
            return (String) message.getField(RESPONSE.findFieldByName("msg"));
        }

        public ByteString getData() {
            return (ByteString) message.getField(RESPONSE.findFieldByName("data"));
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return RESPONSE;
        }

        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return message.getAllFields();
        }

        @Override
        public boolean hasField(Descriptors.FieldDescriptor field) {
            return message.hasField(field);
        }

        @Override
        public Object getField(Descriptors.FieldDescriptor field) {
            return message.getField(field);
        }

        @Override
        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
            return message.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
            return message.getRepeatedField(field, index);
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return message.getUnknownFields();
        }

        @Override
        public DynamicMessage getDefaultInstanceForType() {
            return DynamicMessage.getDefaultInstance(RESPONSE);
        }

        @Override
        public DynamicMessage.Builder newBuilderForType() {
            return DynamicMessage.newBuilder(RESPONSE);
        }

        @Override
        public DynamicMessage.Builder toBuilder() {
            return message.toBuilder();
        }

        @Override
        public Parser<DynamicMessage> getParserForType() {
            return message.getParserForType();
        }
    }
}
