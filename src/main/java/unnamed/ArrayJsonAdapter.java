/*
 * Moshi adapter that converts Java arrays, including primitive arrays, to and from JSON arrays,
 * using reflection on java.lang.reflect.Array. The FACTORY builds it only for array types with no
 * qualifier annotations, and gets a delegate adapter from Moshi for the component type. toJson
 * hands each element to that delegate. fromJson first collects the decoded elements into a list,
 * because the array length is unknown until the closing bracket, then copies them into a new array
 * of the component class.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

public final class ArrayJsonAdapter extends JsonAdapter<Object> {
  public static final Factory FACTORY = new Factory() {
    @Override public @Nullable JsonAdapter<?> create(
        Type type, Set<? extends Annotation> annotations, Moshi moshi) {
      Type elementType = Types.arrayComponentType(type);
      // Returning null follows Moshi's factory contract and lets later factories handle the type.
      if (elementType == null) return null;
      // Annotated array types are declined so that another factory can handle the qualifier.
      if (!annotations.isEmpty()) return null;
      Class<?> elementClass = Types.getRawType(elementType);

      JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);
      // nullSafe() makes a JSON null read as a null array and a null array write as JSON null, so
      // toJson and fromJson never receive null.
      return new ArrayJsonAdapter(elementClass, elementAdapter).nullSafe();
    }
  };

  /**
   * Raw component class passed to Array.newInstance, so an int component yields an int[] rather
   * than an Object[].
   */
  private final Class<?> elementType;
  private final JsonAdapter<Object> elementAdapter;

  public ArrayJsonAdapter(Class<?> elementType, JsonAdapter<Object> elementAdapter) {
    this.elementType = elementType;
    this.elementAdapter = elementAdapter;
  }

  @Override public String toString() {
    return elementAdapter + ".array()";
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writer.beginArray();
    // Array.get boxes primitive elements, so one Object-typed delegate serves every component
    // type.
    for (int i = 0, size = Array.getLength(value); i < size; i++) {
      elementAdapter.toJson(writer, Array.get(value, i));
    }
    writer.endArray();
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    List<Object> list = new ArrayList<>();
    reader.beginArray();
    while (reader.hasNext()) {
      list.add(elementAdapter.fromJson(reader));
    }
    reader.endArray();

    Object array = Array.newInstance(elementType, list.size());
    for (int i = 0; i < list.size(); i++) {
      // Array.set unboxes into primitive arrays, and it throws if the delegate returned null for a
      // primitive slot.
      Array.set(array, i, list.get(i));
    }
    return array;
  }
}
