/*
 * Adds no members of its own and only inherits those of AdLifecycle.
 */
package unnamed;

public interface NativeAdHost extends AdLifecycle {
}
