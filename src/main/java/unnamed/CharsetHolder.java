/*
 * Exposes UTF-8 as one shared Charset constant; the class cannot be instantiated.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetHolder {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private CharsetHolder() {
    }
}
