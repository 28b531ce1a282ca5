/*
 * Makes a KotlinType whose queries are answered by another type supplied by the subclass through
 * getDelegate(). Annotations, supertypes, visibility, member scope and denotability are all
 * forwarded to that delegate. The class descriptor is resolved through a whole chain of delegates.
 * isComputed lets a subclass report that its delegate is not ready yet, and only toString checks
 * it.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingDescriptor extends KotlinType {

    public DelegatingDescriptor() {
        // Passes null to the KotlinType constructor; each shown accessor reads from the delegate
        // instead.
        super(null);
    }

    @Override
    @NotNull
    public VisibilityLevel getAnnotations() {
        return this.getDelegate().getAnnotations();
    }

    @Override
    @NotNull
    public String toString() {
        // Checking isComputed first avoids calling getDelegate() when a subclass reports it is not
        // ready.
        return this.isComputed() ? this.getDelegate().toString() : "<Not computed yet>";
    }

    @Override
    @NotNull
    public List<SuperType> getSupertypes() {
        return this.getDelegate().getSupertypes();
    }

    @Override
    @NotNull
    public final ClassDescriptor getClassDescriptor() {
        // 逐层展开委托，直到得到非委托的类型
        KotlinType type = getDelegate();
        // For example, if A delegates to B and B delegates to C, the loop ends at C and returns
        // C's descriptor; the chain must reach a non-delegating type for the loop to exit.
        while (type instanceof DelegatingDescriptor) {
            type = ((DelegatingDescriptor) type).getDelegate();
        }

        return type.getClassDescriptor();
    }

    @Override
    @NotNull
    public Visibility getVisibility() {
        return this.getDelegate().getVisibility();
    }

    @Override
    @NotNull
    public MemberScope getMemberScope() {
        return this.getDelegate().getMemberScope();
    }

    @Override
    public boolean isDenotable() {
        return this.getDelegate().isDenotable();
    }

    @NotNull
    public abstract KotlinType getDelegate();

    /**
     * Defaults to true, so toString delegates unless a subclass overrides this.
     */
    public boolean isComputed() {
        return true;
    }
}
