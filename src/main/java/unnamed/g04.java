/*
 * Declares accessors for a pi4 return type and a list of h14 type parameters.
 */
package unnamed;

import java.util.List;

public interface g04 {
    pi4 getReturnType();

    List<h14> getTypeParameters();
}
