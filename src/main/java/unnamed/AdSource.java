/*
 * An empty interface that gives ad sources a type without requiring any method.
 */
package unnamed;

public interface AdSource {
}
