/*
 * Adds a required non-null label to the ItemBase contract.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NamedItem extends ItemBase {

    @NotNull
    String getLabel();

}
