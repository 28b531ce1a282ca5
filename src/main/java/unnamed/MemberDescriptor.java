/*
 * Marker interface with no methods; implementing it needs no code.
 */
package unnamed;

public interface MemberDescriptor {
}
