/*
 * Declares an empty interface; implementers need to provide nothing.
 */
package unnamed;

public interface TypeParameter {
}
