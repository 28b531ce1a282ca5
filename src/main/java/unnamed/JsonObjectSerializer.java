/*
 * Encodes an object by returning one of its own JSONObject fields rather than building new JSON.
 * Through encode and serializeObject, the given class's declared fields are scanned in order. The
 * first field typed exactly JSONObject whose value has a non-null entry under any configured key
 * is returned; otherwise the result is null. isExcluded separately filters classes by canonical
 * name: blank names and names containing a listed substring are excluded, names starting with a
 * listed prefix are kept, and all other names are excluded.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class JsonObjectSerializer implements JsonEncoder {

    /**
     * Keys probed by hasAnyKey; a single present key is enough for a match.
     */
    private static final String[] jsonKeys = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Compared with == in findJsonField, so fields declared as a JSONObject subclass or as Object
     * do not match.
     */
    private static final Class<?> jsonObjectClass = JSONObject.class;

    private static final String[] excludedPrefixes = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * These are checked before excludedPrefixes, so a name that matches both lists is excluded.
     */
    private static final String[] excludedSubstrings = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Returns false for a null object; the loop stops at the first key whose opt value is
     * non-null.
     */
    private boolean hasAnyKey(JSONObject json) {
        long start = System.currentTimeMillis();
        boolean has = false;
        if (json != null) {
            for (String key : jsonKeys) {
                has |= json.opt(key) != null;
                if (has) {
                    break;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006899L) {
            System.out.println(elapsed + "");
        }

        return has;
    }

    /**
     * Only fields declared on the given class are scanned, not inherited ones, and setAccessible
     * lets private fields be read. A field whose value is null, or that lacks every key, is
     * skipped and the scan continues. Reflection exceptions propagate to the caller.
     */
    private JSONObject findJsonField(Field[] declaredFields, Object jsonObject) throws Exception {

        long start = System.currentTimeMillis();

        if (declaredFields != null && declaredFields.length > 0) {
            for (Field field : declaredFields) {
                if (field.getType() == jsonObjectClass) {
                    field.setAccessible(true);
                    logDebug(StringDecoder.decode("") + field.getName());
                    final JSONObject jsonTemp = (JSONObject) field.get(jsonObject);
                    if (hasAnyKey(jsonTemp)) {
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1737538006899L) {
                            System.out.println(elapsed + "");
                        }

                        return jsonTemp;
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006899L) {
            System.out.println(elapsed + "");
        }

        return null;
    }

    private void logDebug(String msg) {
        long start = System.currentTimeMillis();
        JsonParser.log(msg);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006899L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public boolean isExcluded(Class type) {
        long start = System.currentTimeMillis();
        // getCanonicalName returns null for anonymous and local classes, and TextUtils.isEmpty
        // treats null as empty, so those classes are excluded.
        String className = type.getCanonicalName();
        if (TextUtils.isEmpty(className)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006899L) {
                System.out.println(elapsed + "");
            }

            return true;
        }
        for (String substring : excludedSubstrings) {
            if (className.contains(substring)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538006899L) {
                    System.out.println(elapsed + "");
                }

                return true;
            }
        }
        // Only a prefix match returns false; a name that matches no prefix falls through and is
        // excluded.
        for (String prefix : excludedPrefixes) {
            if (className.startsWith(prefix)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538006899L) {
                    System.out.println(elapsed + "");
                }

                return false;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006899L) {
            System.out.println(elapsed + "");
        }

        return true;
    }

    /**
     * Fields come from clazz but their values are read from object, so object must be an instance
     * of clazz or Field.get throws IllegalArgumentException.
     */
    public JSONObject serializeObject(Object object, Class<?> clazz) throws Exception {
        long start = System.currentTimeMillis();
        final Field[] fields = clazz.getDeclaredFields();
        final JSONObject jsonObject = findJsonField(fields, object);
        if (jsonObject != null) {
            logDebug(StringDecoder.decode("") + clazz.getCanonicalName() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006899L) {
                System.out.println(elapsed + "");
            }

            return jsonObject;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006899L) {
            System.out.println(elapsed + "");
        }

        return null;
    }

    @Override
    public Object encode(Object object, Class clazz) throws Exception {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = serializeObject(object, clazz);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006899L) {
            System.out.println(elapsed + "");
        }

        return jsonObject;
    }
}
