/*
 * Adapts a Java Enumeration to a Kotlin Iterator by delegating hasNext and next.
 */
package unnamed

import java.util.Enumeration

public fun <T> Enumeration<T>.asIterator(): Iterator<T> = object : Iterator<T> {
    public override fun hasNext(): Boolean = this@asIterator.hasMoreElements()
    public override fun next(): T = this@asIterator.nextElement()
}
