/*
 * Describes a type through its classifier (which may be null), its type arguments, a presentable
 * and a debug rendering, and whether it is marked nullable.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeDescriptor extends PrimitiveTypeSource {

    @Nullable
    ClassifierRef getClassifier();

    @NotNull
    List<PrimitiveTypeSource> getArguments();

    @NotNull
    String getPresentableText();

    @NotNull
    String getDebugText();

    boolean isMarkedNullable();

}
