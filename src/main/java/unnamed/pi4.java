/*
 * Declares an accessor returning an sj4 and one boolean-returning query.
 */
package unnamed;

public interface pi4 {
    sj4 嚫垜曓渆嚫嚫嚫曓垜();

    boolean 渆渆嚫垜曓垜();
}
