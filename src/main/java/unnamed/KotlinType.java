package unnamed;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

/** The type that DelegatingDescriptor wraps and ItemComparator compares (its members under the names those copies use). */
public abstract class KotlinType {

    protected KotlinType(DefaultConstructorMarker marker) {
    }

    public abstract VisibilityLevel getAnnotations();

    public abstract List<SuperType> getSupertypes();

    public abstract ClassDescriptor getClassDescriptor();

    public abstract Visibility getVisibility();

    public abstract MemberScope getMemberScope();

    public abstract boolean isDenotable();
}
