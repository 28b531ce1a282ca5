/*
 * Extends sj4 with two accessors that each return a pi4.
 */
package unnamed;

public interface ki4 extends sj4 {
    pi4 渆渆嚫嚫曓渆渆垜垜曓();

    pi4 渆嚫曓曓垜曓垜垜渆();
}
