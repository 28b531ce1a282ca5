/*
 * Abstract, named FloatProperty base for animating a float value on objects of type T.
 */
package unnamed;

import android.util.FloatProperty;

public abstract class FloatViewProperty<T> extends FloatProperty<T> {
    public FloatViewProperty(String name) {
        super(name);
    }
}
