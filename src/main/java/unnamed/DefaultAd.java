package unnamed;

import org.json.JSONObject;

import java.util.Set;

/** The default event filter: holds back the events it is given by name (none when given none). */
public class DefaultAd implements EventFilter {
    private final Set<String> blocked;

    public DefaultAd(Set<String> blocked) {
        this.blocked = blocked;
    }

    @Override
    public boolean accept(String event, JSONObject data) {
        return blocked != null && blocked.contains(event);
    }
}
