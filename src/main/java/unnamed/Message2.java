/*
 * Narrows protobuf's MessageLite so that getParserForType returns a MessageParser2, which is both
 * a Parser and a MessageParser.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

public interface Message2 extends MessageLite {
    @Override
    Message2.MessageParser2<? extends Message2> getParserForType();

    interface MessageParser2<T> extends Parser<T>, MessageParser<T> {
    }
}
