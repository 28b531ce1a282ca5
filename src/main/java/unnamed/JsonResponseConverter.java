/*
 * Turns an OkHttp response body into a T by running a Gson TypeAdapter over a JsonReader created
 * by the given Gson instance. Bodies with any content after the first JSON value are rejected. The
 * body is closed on every path, including parse failures.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 响应数据 数据转换器
 */
public final class JsonResponseConverter<T>
        implements ResponseConverter3<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public JsonResponseConverter(Gson gson,
                          TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value)
            throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            // Catches input such as two concatenated JSON values, which the adapter alone would
            // accept by reading only the first.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
