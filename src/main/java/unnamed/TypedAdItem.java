/*
 * Declares an ad item with a non-null type source and a validity check.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedAdItem extends SplashConfigSource {
    @NotNull
    PrimitiveTypeSource getType();

    boolean isValid();
}
