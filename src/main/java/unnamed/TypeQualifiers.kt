/*
 * Gives Kotlin reflection's internal Java type-qualifiers class a shorter local name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers

typealias TypeQualifiers = JavaTypeQualifiers
