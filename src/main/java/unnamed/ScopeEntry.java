/*
 * Declares nothing, so implementing it adds no methods.
 */
package unnamed;

public interface ScopeEntry {
}
