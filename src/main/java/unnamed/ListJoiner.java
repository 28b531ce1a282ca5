/*
 * Joins strings with the separator placed only between elements, so an empty list yields an empty
 * string and a single element has no separator.
 */
package unnamed;

import java.util.List;

public class ListJoiner {
    public static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String s : parts) {
            if (first) {
                first = false;
            } else {
                sb.append(separator);
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
