package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 将 {@link AnnotatedType} 映射为 {@link TypeConstructor} 的接口。
 */
public interface TypeResolver {

    @NotNull
    TypeConstructor mapType(@NotNull AnnotatedType typeArgument);
}
