/*
 * Converts a non-null AdRequest3 into a Response2, or returns null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestAdapter {
    @Nullable
    Response2 adapt(@NotNull AdRequest3 request);
}
