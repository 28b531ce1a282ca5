/*
 * Has no members; it serves only as a type to implement or check.
 */
package unnamed;

public interface SymbolName {
}
