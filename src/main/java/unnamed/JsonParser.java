package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the JSON an ad network keeps inside its response objects, one remembered field path per key.
 */
public class JsonParser {
    private static final int MAX_DEPTH = 6;

    private static final Map<String, ObjectGraphSerializer> serializers = new HashMap<>();

    private static final JsonObjectSerializer encoder = new JsonObjectSerializer();

    public static synchronized Object parse(String key, Object source) {
        if (source == null) {
            return null;
        }
        ObjectGraphSerializer serializer = serializers.get(key);
        if (serializer == null) {
            serializer = new ObjectGraphSerializer(MAX_DEPTH);
            serializers.put(key, serializer);
        }
        return serializer.convert(source, encoder);
    }

    public static void log(String msg) {
        Logger.d(StringDecoder.decode(""), msg);
    }
}
