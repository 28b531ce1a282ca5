/*
 * Searches an object for an instance of one class that is loaded by name when this class is
 * initialised, and decides which classes are worth searching. isExcluded filters a class by its
 * canonical name and by whether it is a Collection. encode either checks the first element of a
 * collection or reads the class's own fields of that type. Both paths require an exact type match
 * and report progress through JsonParser.log.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;

/**
 * 从对象或集合中查找目标类型实例的解包器
 * 实现{@link JsonEncoder}接口
 */
public class CollectionUnwrapper implements JsonEncoder<Object> {
    /**
     * 未被使用的名称列表
     */
    private static final String[] ignoredNames = {
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };
    /**
     * 类名以这些前缀开头时不跳过
     */
    private static final String[] allowedPrefixes = {
            StringDecoder.decode("")
    };
    /**
     * 类名包含这些标识时跳过
     */
    private static final String[] containsMarkers = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };
    /**
     * 目标类型，按类名反射加载
     */
    private static Class<?> targetClass;

    static {
        try {
            // If loading fails, the error is only logged and targetClass stays null. No element
            // class or field type can then equal it, so encode never finds a match.
            targetClass = Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            JsonParser.log(e.getMessage());
        }
    }

    /**
     * 辅助方法：判断对象是否非空
     *
     * @param obj 待检查对象
     * @return 对象非空时返回true，否则false
     */
    private boolean isNotNull(Object obj) {
        long u = System.currentTimeMillis();
        boolean result = obj != null;
        long g = System.currentTimeMillis() - u;
        if (g > 1737538006901L) System.out.println(g+"");
        return result;
    }

    /**
     * 辅助方法：对象恰为目标类型时返回它
     *
     * @param elem 待检查对象
     * @return 符合类型则返回对象，否则返回null
     * @throws Exception 声明的异常
     */
    private Object unwrapElement(Object elem) throws Exception {
        long u = System.currentTimeMillis();
        // The class is compared with ==, so an instance of a subclass of targetClass yields null.
        if (elem != null && elem.getClass() == targetClass && isNotNull(elem)) {
            long g = System.currentTimeMillis() - u;
            if (g > 1737538006901L) System.out.println(g+"");
            return elem;
        }
        long g = System.currentTimeMillis() - u;
        if (g > 1737538006901L) System.out.println(g+"");
        return null;
    }

    /**
     * 辅助方法：记录调试信息
     *
     * @param interceptedMsg 要记录的消息
     */
    private void logDebug(String interceptedMsg) {
        long u = System.currentTimeMillis();
        JsonParser.log(interceptedMsg);
        long g = System.currentTimeMillis() - u;
        if (g > 1737538006901L) System.out.println(g+"");
    }

    /**
     * 辅助方法：判断类是否属于集合类型
     *
     * @param clazz 目标类对象
     * @return 类实现Collection接口时返回true，否则false
     */
    private boolean isCollectionType(Class<?> clazz) {
        long u = System.currentTimeMillis();
        // True for any class implementing Collection, including List and Set types. Map does not
        // extend Collection, so map classes give false.
        if (!Collection.class.isAssignableFrom(clazz)) {
            long g = System.currentTimeMillis() - u;
            if (g > 1737538006901L) System.out.println(g+"");
            return false;
        }
        long g = System.currentTimeMillis() - u;
        if (g > 1737538006901L) System.out.println(g+"");
        return true;
    }

    /**
     * 辅助方法：通过字段反射查找目标值
     *
     * @param fields 类字段数组
     * @param instance 目标对象实例
     * @return 匹配字段值（存在且非空时）否则返回null
     * @throws Exception 反射操作可能抛出的异常
     */
    private Object findTargetValue(Field[] fields, Object instance) throws Exception {
        long u = System.currentTimeMillis();
        // A null or empty field array yields null at once.
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                // The declared field type is compared, not the class of the stored value. A field
                // typed as an interface or supertype is skipped even when it holds a target
                // instance.
                if (field.getType() == targetClass) {
                    // Needed so that private and protected fields can be read by Field.get.
                    field.setAccessible(true);
                    logDebug(StringDecoder.decode("") + field.getName());

                    // For an instance field, a null instance makes Field.get throw
                    // NullPointerException, which leaves encode; static fields ignore the
                    // instance. A null value moves on to the next matching field, so the first
                    // non-null one wins.
                    Object val = field.get(instance);
                    if (isNotNull(val)) {
                        long g = System.currentTimeMillis() - u;
                        if (g > 1737538006901L) System.out.println(g+"");
                        return val;
                    }
                }
            }
        }
        long g = System.currentTimeMillis() - u;
        if (g > 1737538006901L) System.out.println(g+"");
        return null;
    }

    /**
     * 集合类型取第一个元素检查，否则在声明字段中查找目标类型的值
     *
     * @param log 待处理对象
     * @param clazz 待处理对象的类
     * @return 找到的目标类型对象，否则返回null
     * @throws Exception 反射操作可能抛出的异常
     */
    @Override
    public Object encode(Object log, Class<?> clazz) throws Exception {
        long u = System.currentTimeMillis();
        // The branch depends only on the clazz argument, and log is cast to Collection on that
        // basis.
        if (isCollectionType(clazz)) {
            Collection<Object> collection = (Collection<Object>) log;
            if (log != null) {
                Iterator<Object> iterator = collection.iterator();
                // Only the first element is examined. For a list [a, t] where t is the target, a
                // is checked and fails, and the method returns null without looking at t. An empty
                // or null collection also returns null.
                if (iterator.hasNext()) {
                    Object elem = iterator.next();
                    // A null first element is logged with fallback text and is then rejected by
                    // unwrapElement.
                    logDebug(new StringBuilder()
                            .append(StringDecoder.decode(""))
                            .append(elem != null ? elem.getClass().getCanonicalName() : StringDecoder.decode(""))
                            .toString());

                    Object valueObj = unwrapElement(elem);
                    if (valueObj != null) {
                        logDebug(StringDecoder.decode("") + clazz.getCanonicalName() + StringDecoder.decode(""));
                        long g = System.currentTimeMillis() - u;
                        if (g > 1737538006901L) System.out.println(g+"");
                        return valueObj;
                    }
                }
            }
        } else {
            // getDeclaredFields includes private and static fields of clazz but none inherited
            // from superclasses.
            Field[] fields = clazz.getDeclaredFields();
            Object valueObj = findTargetValue(fields, log);
            if (valueObj != null) {
                logDebug(StringDecoder.decode("") + clazz.getCanonicalName() + StringDecoder.decode(""));
                long g = System.currentTimeMillis() - u;
                if (g > 1737538006901L) System.out.println(g+"");
                return valueObj;
            }
        }
        long g = System.currentTimeMillis() - u;
        if (g > 1737538006901L) System.out.println(g+"");
        return null;
    }

    /**
     * 判断是否跳过该类
     *
     * @param log 待检查的类
     * @return 需要跳过返回true，否则false
     */
    @Override
    public boolean isExcluded(Class<?> log) {
        long u = System.currentTimeMillis();
        // 没有规范名的类（如匿名类）
        String className = log.getCanonicalName();
        if (TextUtils.isEmpty(className)) {
            long g = System.currentTimeMillis() - u;
            if (g > 1737538006901L) System.out.println(g+"");
            return true;
        }
        // 包含标识时跳过
        for (String marker : containsMarkers) {
            // Markers are tested before prefixes. A name that starts with an allowed prefix and
            // also contains a marker is therefore still excluded.
            if (className.contains(marker)) {
                long g = System.currentTimeMillis() - u;
                if (g > 1737538006901L) System.out.println(g+"");
                return true;
            }
        }
        // 前缀允许检查
        for (String prefix : allowedPrefixes) {
            // A prefix match accepts the class at once, before the collection check.
            if (className.startsWith(prefix)) {
                long g = System.currentTimeMillis() - u;
                if (g > 1737538006901L) System.out.println(g+"");
                return false;
            }
        }
        // 集合类型默认放行
        if (isCollectionType(log)) {
            long g = System.currentTimeMillis() - u;
            if (g > 1737538006901L) System.out.println(g+"");
            return false;
        }

        long g = System.currentTimeMillis() - u;
        if (g > 1737538006901L) System.out.println(g+"");
        // Any other class is excluded, for example a Map or an array whose name neither contains a
        // marker nor matches a prefix.
        return true;
    }
}
