package unnamed;

import java.util.HashMap;

/** The permission requests PermissionManager made in this run, by key, with when they were made. */
public class RecordCache extends HashMap<String, Long> {
}
