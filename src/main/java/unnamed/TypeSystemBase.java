/*
 * Declares a member-less interface usable only as a marker type.
 */
package unnamed;

public interface TypeSystemBase {
}
