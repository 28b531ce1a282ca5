/*
 * Exposes one public check that passes its argument unchanged to a private test. That test fetches
 * a descriptor from the argument and compares two values read from the descriptor.
 */
package unnamed;

public final class MismatchChecker {
    public static final boolean checkSlotMismatch(pi4 type) {
        return hasSlotMismatch(type);
    }

    // True when the resolved class descriptor reports two differing values.
    private static final boolean hasSlotMismatch(pi4 $this$hasSlotMismatch) {
        sj4 descriptor = $this$hasSlotMismatch.嚫垜曓渆嚫嚫嚫曓垜();
        ki4 classDescriptor;
        if (descriptor instanceof ki4) {
            classDescriptor = (ki4) descriptor;
        } else {
            classDescriptor = null;
        }
        if (classDescriptor == null) {
            return false;
        }
        return (classDescriptor.渆渆嚫嚫曓渆渆垜垜曓().渆渆嚫垜曓垜() != classDescriptor.渆嚫曓曓垜曓垜垜渆().渆渆嚫垜曓垜()) ? true : false;
    }
}
