/*
 * Callback for an ad view's expand state changes and for its closing.
 */
package unnamed;

public interface AdStateListener {
    void onExpandChanged(boolean expand);
    void onClose();
}
