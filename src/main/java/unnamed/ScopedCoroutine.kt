/*
 * Suppressing the visibility checks lets this file subclass and alias kotlinx coroutine internals
 * and call their internal functions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn as startScopeUndispatchedOrReturn

internal class ScopedCoroutine<in T>(context: CoroutineContext, uCont: Continuation<T>) : ScopeCoroutine<T>(context, uCont)

internal typealias UndispatchedCoroutine<T> = kotlinx.coroutines.UndispatchedCoroutine<T>

internal typealias BlockingCoroutine<T> = kotlinx.coroutines.DispatchedCoroutine<T>

internal fun BlockingCoroutine<*>.joinBlocking(): Any? = getResult()

/**
 * The import alias keeps the kotlinx function reachable under another name, so this extension of
 * the same name calls it rather than itself.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? =
    startScopeUndispatchedOrReturn(receiver, block)
