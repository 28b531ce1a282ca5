/*
 * Combines splash configuration and type classification with a never-null list of extras.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AdListProvider extends SplashConfigSource, TypedClassifier {

    @NotNull
    List<AdExtra> getExtras();

}
