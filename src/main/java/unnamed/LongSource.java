/*
 * An empty marker interface with no members.
 */
package unnamed;

public interface LongSource {
}
