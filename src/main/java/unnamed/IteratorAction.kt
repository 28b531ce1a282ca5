package unnamed

/** A one-argument function (the code's name for kotlin's Function1). */
typealias IteratorAction<T, R> = (T) -> R

/** The code's name for kotlin's Unit. */
typealias UnitValue = Unit
