/*
 * Interface with no members, usable purely as a shared type.
 */
package unnamed;

public interface NumberSource {
}
