/*
 * Declares no members of its own, so it only narrows LifecycleBase to a distinct type.
 */
package unnamed;

public interface AdLifecycleListener extends LifecycleBase {


}
