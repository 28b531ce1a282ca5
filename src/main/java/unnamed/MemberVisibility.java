/*
 * Declares no methods, so it serves purely as a type tag.
 */
package unnamed;

public interface MemberVisibility {
}
