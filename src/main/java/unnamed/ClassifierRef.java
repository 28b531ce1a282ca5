/*
 * Empty marker interface; implementing it adds no required methods.
 */
package unnamed;

public interface ClassifierRef {
}
