/*
 * Declares one getter for a MemberScope, a type from Kotlin's internal reflection package.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public interface AdItem {
    MemberScope getMemberScope();
}
