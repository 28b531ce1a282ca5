/*
 * Marker interface for descriptor names; it has no members.
 */
package unnamed;

public interface DescriptorName {
}
