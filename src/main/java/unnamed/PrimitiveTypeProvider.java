/*
 * Adds to a primitive type source a getter for its primitive type, which may be null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import org.jetbrains.annotations.Nullable;

public interface PrimitiveTypeProvider extends PrimitiveTypeSource {
  @Nullable
  PrimitiveType getType();
}
