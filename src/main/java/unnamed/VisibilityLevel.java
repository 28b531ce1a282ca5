/*
 * Declares an empty interface: implementers take on no methods or state.
 */
package unnamed;

public interface VisibilityLevel {
}
