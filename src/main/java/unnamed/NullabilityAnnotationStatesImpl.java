/*
 * Finds the state for a KotlinType2 in a fixed map, climbing through parent() until a mapped entry
 * is found or the root is passed.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The states AnnotationResolver keeps per annotation package: a package's own state, else the nearest enclosing one's. */
public final class NullabilityAnnotationStatesImpl<T> implements AnnotationResolver<T> {
    @NotNull
    private final Map<KotlinType2, ? extends T> states;

    public NullabilityAnnotationStatesImpl(@NotNull Map<KotlinType2, ? extends T> states) {
        this.states = states;
    }

    @Override
    @Nullable
    public T resolveAnnotationState(@NotNull KotlinType2 kotlinType2) {
        // The loop has no condition: each pass tries the current name and stops only at the root.
        // A state found on the grandparent is returned after the type and its parent miss. A null
        // value counts as missing, and a state mapped to the root itself still applies.
        for (KotlinType2 name = kotlinType2; ; name = name.parent()) {
            T state = states.get(name);
            if (state != null) {
                return state;
            }
            if (name.isRoot()) {
                return null;
            }
        }
    }
}
