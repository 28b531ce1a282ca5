/*
 * Empty interface: a type only, with nothing for implementers to provide.
 */
package unnamed;

public interface MemberDescriptor2 {
}
