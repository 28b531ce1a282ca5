/*
 * A node in a name hierarchy: whether it is the root, its parent and its short name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

public interface KotlinType2 {
    boolean isRoot();

    KotlinType2 parent();

    Name shortName();
}
