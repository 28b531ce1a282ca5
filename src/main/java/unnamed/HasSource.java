/*
 * Tree elements that can return their ad source, which is declared non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HasSource extends TreeElement {
    @NotNull
    AdSource getSource();
}
