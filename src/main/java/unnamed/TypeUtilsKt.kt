/*
 * Treats every TypeComponentPosition other than INFLEXIBLE as flexible.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeComponentPosition

fun TypeComponentPosition.isFlexible(): Boolean = this != TypeComponentPosition.INFLEXIBLE
