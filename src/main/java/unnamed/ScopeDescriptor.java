/*
 * Declares read access to a scope's entries, source type, container and Kotlin MemberScope, each
 * marked non-null, plus an emptiness check.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface ScopeDescriptor extends TreeElement {
    boolean isEmpty();

    @NotNull
    List<ScopeEntry> getEntries();

    @NotNull
    KotlinType2 getSource();

    @NotNull
    AdResponse2 getContainer();

    @NotNull
    MemberScope getMemberScope();
}
