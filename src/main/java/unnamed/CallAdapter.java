/*
 * Turns a Call2 with response body type R into a value of type T, and reports that body type. A
 * Factory builds an adapter from a return type, its annotations and a RetrofitConfig, returning
 * null when it does not apply, and offers retrofit2 Utils helpers for raw types and type-argument
 * bounds.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Utils;

public interface CallAdapter<R, T> {
    Type getResponseType();

    T adapt(Call2<R> call2);

    public abstract static class Factory {
        public static Class<?> getRawType(Type type) {
            return Utils.getRawType(type);
        }

        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Utils.getParameterUpperBound(index, type);
        }

        @Nullable
        public abstract CallAdapter<?, ?> create(Type returnType, Annotation[] annotations, RetrofitConfig retrofit);
    }
}
