// Stand-in for Drake Net's AndroidScope: a coroutine scope with catch/finally blocks, ended with a lifecycle.
package com.drake.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineContext = Dispatchers.Main
) : CoroutineScope {

    protected var catch: (AndroidScope.(e: Throwable) -> Unit)? = null
    protected var finally: (AndroidScope.(e: Throwable?) -> Unit)? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> handleError(throwable) }

    override val coroutineContext: CoroutineContext = dispatcher + exceptionHandler + SupervisorJob()

    init {
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == lifeEvent) cancel()
        })
    }

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(context = coroutineContext, block = block).invokeOnCompletion { finally?.invoke(this, it) }
        return this
    }

    /** Called with the error that ended the scope's work (not with a cancellation). */
    open fun catch(block: AndroidScope.(e: Throwable) -> Unit = {}): AndroidScope {
        catch = block
        return this
    }

    /** Called when the scope's work ends, with its error or null. */
    open fun finally(block: AndroidScope.(e: Throwable?) -> Unit = {}): AndroidScope {
        finally = block
        return this
    }

    open fun handleError(e: Throwable) {
        catch?.invoke(this, e) ?: onError(e)
    }

    open fun onError(e: Throwable) {
        e.printStackTrace()
    }

    open fun cancel() {
        coroutineContext.cancel()
    }
}
