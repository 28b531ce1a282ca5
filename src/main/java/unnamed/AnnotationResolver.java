/*
 * Declares a resolver that derives an optional annotation state from a KotlinType2. Its Companion
 * singleton exposes one shared nullability resolver, which is built from
 * AnnotationStates.defaultStates() when the class is initialized, and COMPANION refers to that
 * same instance.
 */
package unnamed;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnnotationResolver<T> {

    @Nullable T resolveAnnotationState(@NotNull KotlinType2 kotlinType2);

    final class Companion {
        public static final Companion DEFAULT_INSTANCE = new Companion();

        @NotNull
        private static final AnnotationResolver nullabilityStates = new NullabilityAnnotationStatesImpl<>(AnnotationStates.defaultStates());

        private Companion() {
        }

        @NotNull
        public final AnnotationResolver getNullabilityStates() {
            return nullabilityStates;
        }
    }

    @NotNull Companion COMPANION = Companion.DEFAULT_INSTANCE;
}
