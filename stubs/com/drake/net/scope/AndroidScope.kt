// Stand-in for drake Net 3.x com.drake.net.scope.AndroidScope/NetCoroutineScope: a CoroutineScope on the main thread
// (or the given dispatcher) that is cancelled with its lifecycle and hands errors to the `catch` block.
package com.drake.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

open class AndroidScope @JvmOverloads constructor(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {

    protected var catch: (AndroidScope.(Throwable) -> Unit)? = null
    protected var finally: (AndroidScope.(Throwable?) -> Unit)? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> handleError(throwable) }

    override val coroutineContext: CoroutineContext = dispatcher + exceptionHandler + SupervisorJob()

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) cancel()
            }
        })
    }

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        val job = (this as CoroutineScope).launch { block() }
        job.invokeOnCompletion { e -> finally?.invoke(this, if (e is CancellationException) null else e) }
        return this
    }

    protected open fun handleError(e: Throwable) {
        catch?.invoke(this, e) ?: e.printStackTrace()
    }

    open fun catch(block: AndroidScope.(Throwable) -> Unit = {}): AndroidScope {
        catch = block
        return this
    }

    open fun finally(block: AndroidScope.(Throwable?) -> Unit = {}): AndroidScope {
        finally = block
        return this
    }

    open fun cancel(cause: CancellationException? = null) {
        (this as CoroutineScope).cancel(cause)
    }
}

/**
 * Adds nothing to AndroidScope here, so an error with no catch block is only printed; Net's
 * NetCoroutineScope passes such errors to NetConfig's error handler and also offers preview
 * (cache-first) loading.
 */
open class NetCoroutineScope @JvmOverloads constructor(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : AndroidScope(lifecycleOwner, lifeEvent, dispatcher)
