/*
 * Declares an empty interface that g04 lists as type parameters.
 */
package unnamed;

public interface h14 {
}
