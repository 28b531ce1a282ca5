/*
 * Empty marker interface for contributed variables.
 */
package unnamed;

public interface ContributedVariable {
}
