/*
 * Resolves ad items: at most one for a request, a collection for a type, and a yes-or-no
 * acceptance check for a type and name.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ItemResolver {
    @Nullable
    AdItem resolve(@NotNull AdRequest3 adPolicy);

    @NotNull
    Collection<AdItem> getItems(@NotNull KotlinType2 descriptorClass);

    boolean accepts(@NotNull KotlinType2 descriptorName, @NotNull DescriptorName diagnosticKey);
}
