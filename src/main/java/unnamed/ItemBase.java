/*
 * An empty marker interface that item types can share.
 */
package unnamed;

public interface ItemBase {
}
