/*
 * Annotated type that also exposes its list of declared type parameters.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 具有类型参数（例如泛型）的类型接口。
 */
public interface TypedClassifier extends AnnotatedType {

    @NotNull
    List<TypeParameter> getTypeParameters();
}
