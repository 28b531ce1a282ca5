/*
 * Declares an empty interface with no members at all.
 */
package unnamed;

public interface oz3 {
}
