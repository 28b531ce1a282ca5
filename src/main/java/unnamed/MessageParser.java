/*
 * Declares four ways to build a MessageType from a byte string or a stream, each taking an
 * ExtensionRegistry and signalling input it cannot parse by throwing
 * InvalidProtocolBufferException.
 */
package unnamed;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public interface MessageParser<MessageType> {
    MessageType parseFrom(ByteString2 byteString2, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

    MessageType parseFromByteString(ByteString3 byteString3, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

    MessageType parseDelimitedFrom(InputStream inputStream, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

    MessageType parseFromStream(InputStream inputStream, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;
}
