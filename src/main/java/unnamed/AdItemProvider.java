/*
 * Looks up a list of typed items for a given request; the result may be null, so callers must
 * check it.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdItemProvider {

    @Nullable
    List<TypeWithArguments> queryItems(@NotNull AdRequest3 providerParam);

}
