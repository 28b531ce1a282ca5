/*
 * Renders a sequence of path steps as a string that starts with '$'. Each step's kind decides
 * whether it appears as a bracketed index, as a dotted name or not at all.
 */
package unnamed;

public final class PathBuilder {

    public static final int KIND_ROOT = 7;
    public static final int KIND_INDEX = 1;
    public static final int KIND_SLICE = 2;
    public static final int KIND_NAMED = 3;
    public static final int KIND_PROPERTY = 4;
    public static final int KIND_MEMBER = 5;
    public static final int KIND_ARRAY = 6;
    public static final int KIND_TYPE = 8;

    private PathBuilder() {
    }

    /**
     * Reads only the first depth entries of the three parallel arrays, so each array must be at
     * least depth long. KIND_ROOT, KIND_ARRAY, KIND_TYPE and unknown kinds add nothing. For
     * example, kinds {3,1}, names {"items",null} and indices {0,2} give $.items[2], and depth 0
     * gives just $.
     */
    public static String buildPath(int depth, int[] kinds, String[] names, int[] indices) {
        StringBuilder path = new StringBuilder();
        path.append('$');
        for (int i = 0; i < depth; i++) {
            switch (kinds[i]) {
                case KIND_INDEX:
                case KIND_SLICE:
                    path.append('[').append(indices[i]).append(']');
                    break;
                case KIND_NAMED:
                case KIND_PROPERTY:
                case KIND_MEMBER:
                    path.append('.');
                    // A null name still emits the dot, so a single unnamed member yields "$.".
                    if (names[i] != null) {
                        path.append(names[i]);
                    }
                    break;
                default:
                    break;
            }
        }
        return path.toString();
    }
}
