/*
 * Declares an empty interface that is marked as available since Kotlin 1.3.
 */
package unnamed

@SinceKotlin("1.3")
public interface ExperimentalAPI {
}
