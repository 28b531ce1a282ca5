/*
 * Puts the protobuf-lite extendable message-or-builder contract under a local type, adding no
 * members.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageType
        extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
