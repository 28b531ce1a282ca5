/*
 * Declares a single callback that hands a non-null AdResponse2 to the implementer.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdResultCallback {
    void onResult(@NotNull AdResponse2 response);
}
