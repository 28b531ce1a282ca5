/*
 * Declares a two-stage comparison of KotlinType items, with identity checked first and content
 * second, plus a separate ContentComparator for ContentItem pairs. DEFAULT is read from
 * DefaultItemComparator's companion when the interface is first initialised.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ItemComparator {

    ItemComparator DEFAULT = DefaultItemComparator.Companion.getDefault();

    boolean areItemsTheSame(@NotNull KotlinType oldItem,
                            @NotNull KotlinType newItem);

    boolean areContentsTheSame(@NotNull KotlinType oldItem,
                                @NotNull KotlinType newItem);

    interface ContentComparator {
        boolean areEqual(@NotNull ContentItem oldItem, @NotNull ContentItem newItem);
    }
}
