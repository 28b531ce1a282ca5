/*
 * Declares a single operation that maps a non-null TypeInfo to a non-null TypeInfo.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class TypeTransformer {
    @NotNull
    public abstract TypeInfo apply(@NotNull TypeInfo type);
}
