/*
 * Extends ValueSource with a getValue accessor whose result may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ValueHolder2 extends ValueSource {
    @Nullable
    Object getValue();
}
