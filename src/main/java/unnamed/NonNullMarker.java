package unnamed;

import retrofit2.internal.EverythingIsNonNull;

/**
 * Everything has no Null.
 */
@EverythingIsNonNull
public interface NonNullMarker {
}
