/*
 * Keeps LoginListener instances, with no duplicates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The sign-in listeners that hear every WeChat sign-in. */
public class ListenerRegistry {
    private final List<LoginListener> listeners = new ArrayList<>();

    public void add(LoginListener listener) {
        // Duplicates are detected with equals, so adding the same listener twice keeps one entry.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public List<LoginListener> getListeners() {
        // Returns a copy, so changing the result does not alter the registry.
        return new ArrayList<>(listeners);
    }
}
