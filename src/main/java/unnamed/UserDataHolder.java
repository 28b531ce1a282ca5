/*
 * Declares an empty holder interface with a nested, empty generic key type.
 */
package unnamed;

public interface UserDataHolder {
    interface UserDataKey<V> {
    }
}
