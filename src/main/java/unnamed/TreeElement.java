/*
 * Declares a tree node with a non-null left child, a nullable right child and generic visitor
 * dispatch.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TreeElement extends BaseElement, BaseConfig {
    @NotNull
    TreeElement getLeft();

    @Nullable
    TreeElement getRight();

    <R, D> R accept(ElementVisitor<R, D> visitor, D data);
}
