/*
 * An abstract base class that adds no members of its own to AnnotatedType.
 */
package unnamed;

public abstract class AbstractAnnotatedType implements AnnotatedType {
}
