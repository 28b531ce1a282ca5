package unnamed;

import org.json.JSONObject;

/** Decides which events are held back from the statistics store. */
public interface EventFilter {

    /** true when the event is not to be stored */
    boolean accept(String event, JSONObject data);
}
