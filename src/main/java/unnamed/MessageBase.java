/*
 * Adds nothing to protobuf's MessageLiteOrBuilder and only gives that contract a local name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;

public interface MessageBase extends MessageLiteOrBuilder {
}
