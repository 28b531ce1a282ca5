/*
 * Empty marker interface for contributed classifiers.
 */
package unnamed;

public interface ContributedClassifier {
}
