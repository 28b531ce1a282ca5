package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageType
        extends GeneratedMessageLite.u579cu579cu66d3u66d3 {
}
