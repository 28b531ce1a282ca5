/*
 * Wraps kotlin-reflect's protobuf CodedInputStream, either built from a stream or handed one, and
 * forwards its tag check and varint read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public final class ByteString3 {
    private final CodedInputStream input;

    public ByteString3(CodedInputStream input) {
        this.input = input;
    }

    public static ByteString3 newInstance(InputStream input) {
        return new ByteString3(CodedInputStream.newInstance(input));
    }

    /**
     * Reads a varint whose first byte is already read. For example, first byte 0x96 followed by
     * 0x01 from input gives 150.
     */
    public static int readRawVarint32(int firstByte, InputStream input) throws IOException {
        return CodedInputStream.readRawVarint32(firstByte, input);
    }

    public void checkLastTagWas(int value) throws InvalidProtocolBufferException {
        input.checkLastTagWas(value);
    }
}
