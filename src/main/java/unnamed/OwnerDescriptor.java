/*
 * No methods; every MemberProvider method takes one as thisDescriptor.
 */
package unnamed;

public interface OwnerDescriptor {
}
