/*
 * Wraps kotlin-reflect's protobuf ByteString, exposing its size and a coded input over its bytes
 * wrapped as ByteString3.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;

public final class ByteString2 {
    private final ByteString bytes;

    public ByteString2(ByteString bytes) {
        this.bytes = bytes;
    }

    public ByteString3 newCodedInput() {
        return new ByteString3(bytes.newCodedInput());
    }

    public int size() {
        return bytes.size();
    }
}
