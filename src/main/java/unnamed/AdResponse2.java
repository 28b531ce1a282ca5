/*
 * Declares one lookup, from a KotlinType2 to a ScopeDescriptor; implementations decide the
 * mapping.
 */
package unnamed;

public interface AdResponse2 {
    ScopeDescriptor getPackage(KotlinType2 fqName);
}
