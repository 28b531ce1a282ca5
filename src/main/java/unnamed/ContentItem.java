/*
 * Marker interface for content items; it declares nothing.
 */
package unnamed;

public interface ContentItem {
}
