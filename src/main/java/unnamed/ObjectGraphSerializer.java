package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ObjectGraphSerializer implements Resolver {
    public static final int       KIND_NONE  = 0; 
    public static final int       KIND_SUPERCLASS    = 1; 
    public static final int       KIND_FIELD         = 2; 
    private final Map<Class<?>, List<FieldPathEntry>> pathCache;
    private final int maxDepth;
    public ObjectGraphSerializer(int maxDepth) {
        this.maxDepth = maxDepth;
        this.pathCache = new HashMap<>();
    }
    private void log(String msg) {
            JsonParser.log(msg);
    }
    private void logPath( List<FieldPathEntry> fieldPath) {
            if(!AppCore.isLogEnabled()){
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (FieldPathEntry entry : fieldPath) {
                sb.append(entry);
                sb.append("\r\n");
            }
            String path = sb.toString();
            log(StringDecoder.decode("") + path);

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Object convert(Object object, JsonEncoder converter) {
        return serializeJson(object,(JsonEncoder<JSONObject>) converter);
    }

    /**
     * Serializes an object graph to JSON using the given {@link JsonEncoder}.
     * <p>
     * The process of serializing an object is as follows:
     * <ol>
     *   <li>Attempt retrieval of the object's {@link FieldPathEntry} list from the cache.</li>
     *   <li>If the path exists, attempt to serialize by following it; if no path exists or
     *    following it fails, the cache entry is dropped.</li>
     *   <li>If that gave no result, perform a depth-first search across the object's
     *    graph for one that can be serialized by the given object converter, and then save the
     *    hierarchy path's parts.</li>
     * </ol>
     *
     * @param object the object to serialize
     * @param converter the {@link JsonEncoder} implementation used to serialize the object
     * @return the JSON object, if it was serialized, or null, if one couldn't be found
     */
    public JSONObject serializeJson(final Object object,
                                    final JsonEncoder<JSONObject> converter) {
        JSONObject ret = serializeFromCache(object, converter);
        if (ret != null) {
            return ret;
        }
        return serializeAndCache(object, converter);
    }

    /**
     * Attempts to serialize the object using a cached graph path.
     *
     * @param object the object to serialize
     * @param converter the {@link JsonEncoder} required to parse the object graph
     * @return the JSON object if successful, or null
     */
    private <E extends JsonEncoder<JSONObject>> JSONObject serializeFromCache(final Object object,
                                                                              final E converter) {
        Class<?> sourceClass = object.getClass();
        List<FieldPathEntry> fieldPath = pathCache.get(sourceClass);
        if (fieldPath != null) {
            log(StringDecoder.decode("")+object.getClass().getCanonicalName()+StringDecoder.decode(""));
            try {
                JSONObject ret = serializeByPath(object, converter, fieldPath);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pathCache.remove(sourceClass);
        log(StringDecoder.decode("")+object.getClass().getCanonicalName()+StringDecoder.decode(""));
        return null;
    }

    /**
     * Attempts to serialize an object graph recursively, and caches the {@link FieldPathEntry}
     * containing the first object that could be successfully serialized via the given converter.
     *
     * @param object the object to serialize
     * @param converter the {@link JsonEncoder} required to parse the object graph
     * @return the JSON object if successful, or null
     */
    private <E extends JsonEncoder<JSONObject>> JSONObject serializeAndCache(Object object,
                                                                             E converter) {
        JSONObject ret = null;
        List<FieldPathEntry> fieldPath = new ArrayList<>();
        try {
            Class<?> sourceClass = object.getClass();
            ret = serializeRecursive(object, sourceClass, "", KIND_NONE, 1, converter, fieldPath);
            if (ret != null) {
                pathCache.put(sourceClass, fieldPath);
                logPath(fieldPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Attempts to serialize the object and its members recursively.
     *
     * @param object the object to perform serialization upon
     * @param clazz the class of object
     * @param objName name of the object
     * @param kind how this step was reached from its parent
     * @param currentDepth current depth of the nesting
     * @param converter the {@link JsonEncoder} used to perform serialization
     * @param fieldPath a list of field path parts that trace the hierarchy of the object graph
     * @return the JSON object if successful, or null
     * @throws Exception if a field can't be read or the converter fails
     */
    private JSONObject serializeRecursive(Object object, Class<?> clazz, String objName, int kind, int currentDepth,
                                          JsonEncoder<JSONObject> converter, List<FieldPathEntry> fieldPath)
            throws Exception {
        if (currentDepth >= maxDepth) {
            log(StringDecoder.decode("")+currentDepth);
            return null;
        }
        if (converter.isExcluded(clazz)) {
            log(StringDecoder.decode("")+clazz.getCanonicalName());
            return null;
        }
        log(StringDecoder.decode("")+currentDepth+StringDecoder.decode("")+clazz.getCanonicalName());
        FieldPathEntry pathEntry = new FieldPathEntry(clazz.getCanonicalName(), objName, kind);
        fieldPath.add(pathEntry);
        JSONObject ret = converter.encode(object, clazz); 
        if (ret != null) { 
            log(StringDecoder.decode("")+clazz.getCanonicalName()+StringDecoder.decode(""));
            return ret; 
        }
        currentDepth++;
        Field[] fields = clazz.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                field.setAccessible(true); 
                Object fieldObj = field.get(object);
                if (fieldObj == null) {
                    continue;
                }
                Class<?> fieldClazz = fieldObj.getClass();
                if (fieldClazz != clazz) {
                    ret = serializeRecursive(fieldObj, fieldClazz, field.getName(), KIND_FIELD, currentDepth, converter, fieldPath);
                    if (ret != null) { 
                        return ret;
                    }
                }
            }
        }
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {
            log(StringDecoder.decode("")+superClass);
            ret = serializeRecursive(object, superClass, objName, KIND_SUPERCLASS , currentDepth, converter, fieldPath);
            if (ret != null) {
                return ret;
            } else {
                fieldPath.remove(fieldPath.size() - 1);
            }
        } else {
            fieldPath.remove(fieldPath.size() - 1);
        }
        return null;
    }

    /**
     * Serializes an object using a path as a cheat to its hierarchy graph.
     *
     * @param fromObject the object to serialize
     * @param converter the {@link JsonEncoder} required to parse the object graph
     * @param fieldPath the path to retrieve the serializable object from the object graph
     * @return the JSON object, or null, if it was unsuccessful
     * @throws Exception if a field can't be found or read, or the converter fails
     */
    private JSONObject serializeByPath(Object fromObject, JsonEncoder<JSONObject> converter,
                                       List<FieldPathEntry> fieldPath)
            throws Exception {
        Field field;
        Object object = fromObject;
        Class<?> clazz = object.getClass();
        for (FieldPathEntry entry : fieldPath) {
            switch (entry.kind) {
                case KIND_NONE:
                    break;
                case KIND_SUPERCLASS:
                    if (clazz != null) {
                        clazz = clazz.getSuperclass();
                    }
                    break;
                default:
                    if (object != null) {
                        field = clazz.getDeclaredField(entry.fieldName);
                        field.setAccessible(true); 
                        object = field.get(object);
                        clazz = object.getClass();
                    }
                    break;
            }
            if (object == null) {
                break;
            }
        }
        if (object != null) { 
            JSONObject ret = converter.encode(object, clazz);
            if (ret != null) {
                log(StringDecoder.decode("")+clazz.getCanonicalName()+StringDecoder.decode(""));
                return ret;
            }
        }
        return null;
    }
}
