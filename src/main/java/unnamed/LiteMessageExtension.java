/*
 * Marker interface that gives MessageBase a new type name without adding members.
 */
package unnamed;

public interface LiteMessageExtension
        extends MessageBase {
}
