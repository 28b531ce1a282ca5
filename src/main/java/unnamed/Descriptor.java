/*
 * Declares a descriptor contract over g04 with non-null return type, type parameters and backing
 * field, plus optional TypeSubstitutor substitution and original-descriptor access.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Descriptor extends g04 {
   @Override
   @NotNull
   pi4 getReturnType();

   @Nullable
   unnamed.Descriptor substitute(@NotNull TypeSubstitutor substitutor);

   boolean isExternal2();

   @NotNull
   oz3 getOriginalDescriptor();

   @Override
   @NotNull
   List<h14> getTypeParameters();

   @NotNull
   rz3 getBackingField();
}
