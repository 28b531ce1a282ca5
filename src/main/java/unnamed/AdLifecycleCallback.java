/*
 * Marker interface adding nothing beyond what BaseCallback declares.
 */
package unnamed;

public interface AdLifecycleCallback extends BaseCallback {
}
