/*
 * Re-declares the inherited getRight as @NotNull, so implementations promise a non-null
 * TreeElement.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ValueProvider extends HasSource {
  @Override
  @NotNull
  TreeElement getRight();
}
