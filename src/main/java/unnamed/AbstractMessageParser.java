/*
 * Parses protocol-buffer messages from a byte string, a plain stream or a length-prefixed stream,
 * with the field decoding itself left to parseFromByteString. The partial methods decode the input
 * and then check that it ended cleanly. The non-partial parse methods pass that result through
 * checkMessageInitialized, which rejects a message that reports itself as not initialized.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public abstract class AbstractMessageParser<MessageType extends Message2> implements MessageParser<MessageType> {
    private static final ExtensionRegistry EMPTY_REGISTRY = ExtensionRegistry.emptyRegistry();

    /**
     * Uses the message's own exception builder when it is an AbstractMessageLite; any other
     * Message2 falls back to the generic UninitializedMessageException constructor.
     */
    private UninitializedMessageException newUninitializedMessageException2(MessageType message) {
        if (message instanceof AbstractMessageLite) {
            return ((AbstractMessageLite)message).newUninitializedMessageException();
        } else {
            return new UninitializedMessageException(message);
        }
    }

    /**
     * A null message passes through unchanged, so parseDelimitedFrom returns null when the stream
     * is already at its end instead of throwing.
     */
    private MessageType checkMessageInitialized(MessageType message) throws InvalidProtocolBufferException {
        if (message != null && !message.isInitialized()) {
            // The partially built message is attached to the exception so callers can still
            // inspect what was decoded.
            throw this.newUninitializedMessageException2(message).asInvalidProtocolBufferException().setUnfinishedMessage(message);
        }

        return message;
    }

    public MessageType parsePartialFrom(ByteString2 data, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        try {
            ByteString3 input = data.newCodedInput();
            Message2 message = (Message2)parseFromByteString(input, extensionRegistry);

            try {
                // A last tag of 0 means decoding stopped at the true end of input; any other tag
                // fails here, and the decoded message is attached before the exception is
                // rethrown.
                input.checkLastTagWas(0);
                return (MessageType)message;
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(message);
            }
        } catch (InvalidProtocolBufferException e) {
            // Rethrows unchanged; only the inner handler attaches the unfinished message.
            throw e;
        }
    }

    @Override
    public MessageType parseDelimitedFrom(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return this.checkMessageInitialized(this.parseDelimitedPartialFrom(input, extensionRegistry));
    }


    public MessageType parsePartialFrom(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        ByteString3 codedInput = ByteString3.newInstance(input);
        Message2 message = (Message2)this.parseFromByteString(codedInput, extensionRegistry);

        try {
            codedInput.checkLastTagWas(0);
            return (MessageType)message;
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(message);
        }
    }

    /**
     * The stream must start with a varint byte count followed by exactly that many message bytes.
     */
    public MessageType parseDelimitedPartialFrom(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        int size;
        try {
            int firstByte = input.read();
            // A -1 on the very first read means the stream is empty, which is reported as null
            // rather than as an error.
            if (firstByte == -1) {
                return null;
            }
            // The byte already read is handed in as the first varint byte, so the length prefix is
            // not read twice.
            size = ByteString3.readRawVarint32(firstByte, input);
        } catch (IOException e) {
            // Read failures while reading the length are rethrown as parse errors that carry only
            // the original message text.
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        // The wrapper is given the decoded size, so the nested parse is bounded by that length
        // rather than by the end of the stream.
        InputStream limitedInput = new AbstractMessageLite.Builder.ProtoInputStream(input, size);
        return this.parsePartialFrom(limitedInput, extensionRegistry);
    }

    @Override
    public MessageType parseFrom(ByteString2 data, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return this.checkMessageInitialized(this.parsePartialFrom(data, extensionRegistry));
    }

    @Override
    public MessageType parseFromStream(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return this.checkMessageInitialized(this.parsePartialFrom(input, extensionRegistry));
    }
}
