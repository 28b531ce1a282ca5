/*
 * Annotated type exposing a name declared non-null by annotation.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NamedEntity extends AnnotatedType {
    @NotNull MemberName getName();
}
