package unnamed;

/**
 * One step on the path from an object to the value that {@link ObjectGraphSerializer} found in it.
 */
public class FieldPathEntry {
    public final String className;
    public final String fieldName;
    public final int kind;

    public FieldPathEntry(String className, String fieldName, int kind) {
        this.className = className;
        this.fieldName = fieldName;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return className + " " + fieldName + " " + kind;
    }
}
