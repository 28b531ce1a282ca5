package unnamed;

import java.util.Collections;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** The annotation states AnnotationResolver starts from: none configured. */
public final class AnnotationStates {
    private AnnotationStates() {
    }

    @NotNull
    public static <T> Map<KotlinType2, T> defaultStates() {
        return Collections.emptyMap();
    }
}
