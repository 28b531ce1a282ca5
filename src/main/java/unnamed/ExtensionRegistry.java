/*
 * Maps extension descriptors by the pair of containing-type default instance and field number, so
 * a lookup returns the extension registered for that exact pair. add builds an ExtensionKey from
 * the extension itself, and findExtension builds an equal key from its arguments and casts the
 * stored value to the caller's containing type. Containers are compared by identity, so a lookup
 * must pass the same instance object that was used at registration.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public class ExtensionRegistry {
    /**
     * The shared empty registry is backed by Collections.emptyMap, so calling add on it throws
     * UnsupportedOperationException.
     */
    private static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);

    private final Map<ExtensionKey,
            GeneratedMessageLite.GeneratedExtension<?, ?>> extensions;

    private static volatile boolean initialized;

    
    public static ExtensionRegistry emptyRegistry() {
        return EMPTY;
    }

    
    public static ExtensionRegistry newInstance() {
        return new ExtensionRegistry();
    }

    
    public final void add(
            GeneratedMessageLite.GeneratedExtension<?, ?> extension) {
        // Registering a second extension with the same container instance and number replaces the
        // first.
        extensions.put(new ExtensionKey(extension.getContainingTypeDefaultInstance(),
                		extension.getNumber()),
                extension);
    }

    @SuppressWarnings("unchecked") 
    public <ContainingType extends Message2>
    GeneratedMessageLite.GeneratedExtension<ContainingType, ?> findExtension(ContainingType containingTypeDefaultInstance, int fieldNumber) {
        return (GeneratedMessageLite.GeneratedExtension<ContainingType, ?>) extensions.get(new ExtensionKey(containingTypeDefaultInstance, fieldNumber));
    }

    public ExtensionRegistry() {
        extensions = new HashMap<>();
    }

    private ExtensionRegistry(boolean empty) {
        extensions = Collections.emptyMap();
    }

    /** Lookup key made of the containing type instance, compared by identity, and the field number. */
    public static final class ExtensionKey {
        private final Object container;
        private final int number;

        public ExtensionKey(Object container, int number) {
            this.container = container;
            this.number = number;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ExtensionKey)) {
                return false;
            }
            return container == ((ExtensionKey) o).container && number == ((ExtensionKey) o).number;
        }

        @Override
        public int hashCode() {
            // Uses identity hashing to match the identity test in equals; for example, identity
            // hash 2 and number 5 give 2 * 65535 + 5 = 131075.
            return System.identityHashCode(container) * ((1 << 16) - 1) + number;
        }
    }
}
