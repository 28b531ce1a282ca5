package unnamed;

import java.io.IOException;

/** Converts a response body into the type a caller asked for (JsonResponseConverter's supertype). */
public interface ResponseConverter3<F, T> {
    T convert(F value) throws IOException;
}
