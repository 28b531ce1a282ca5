/*
 * Looks up an enum constant by its exact name, using a raw Class cast so that Enum.valueOf accepts
 * the wildcard type.
 */
package unnamed;

public class EnumUtils {


    public static Object valueOf(Class<? extends Enum<?>> enumClass, String value) {
        return Enum.valueOf((Class) enumClass, value);
    }
}
