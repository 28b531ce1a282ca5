/*
 * Declares an empty interface whose implementers owe no methods.
 */
package unnamed;

public interface ValueSource {
}
