/*
 * Empty marker interface for contributed functions.
 */
package unnamed;

public interface ContributedFunction {
}
