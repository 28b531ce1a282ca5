/*
 * Static reflection helpers: the element type of a generic or class array, and a type's raw class
 * through Moshi.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class Types {
    private Types() {
    }

    public static Type arrayComponentType(Type type) {
        if (type instanceof GenericArrayType) {
            return ((GenericArrayType) type).getGenericComponentType();
        }
        if (type instanceof Class) {
            return ((Class<?>) type).getComponentType();
        }
        // Other Type kinds, such as parameterized types, give null, and so does a non-array Class
        // above.
        return null;
    }

    public static Class<?> getRawType(Type type) {
        return com.squareup.moshi.Types.getRawType(type);
    }
}
