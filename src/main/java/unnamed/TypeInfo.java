/*
 * Declares an empty interface, the type that TypedElement exposes as its type.
 */
package unnamed;

public interface TypeInfo {
}
