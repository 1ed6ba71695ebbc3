/*
 * Converts between a `Result` and the raw state object a coroutine stores. A success becomes the
 * value itself, or a `CompletedWithHandler` when a cancellation callback is given; a failure
 * becomes `CompletedExceptionally`. `recoverResult` maps the state back to a `Result`. When
 * stack-trace recovery is enabled and the continuation is a `CoroutineStackFrame`, the exception
 * first passes through `recoverStackTrace`.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal fun <T> Result<T>.toState(onCancellation: ((cause: Throwable) -> Unit)? = null): Any? =
    fold(
        onSuccess = { value: T -> if (onCancellation != null) CompletedWithHandler(value, onCancellation) else value },
        onFailure = { CompletedExceptionally(it) }
    )

internal fun <T> Result<T>.toState(caller: CancellableContinuation<*>): Any? =
    fold(
        onSuccess = { value: T -> value },
        onFailure = { exception ->
            CompletedExceptionally(
                if (RuntimeChecks.isStackTraceRecoveryEnabled() && caller is CoroutineStackFrame)
                    StackTraceRecovery.recoverStackTrace(exception, caller)
                else exception
            )
        }
    )

@Suppress("UNCHECKED_CAST")
internal fun <T> recoverResult(state: Any?, continuation: Continuation<T>): Result<T> =
    if (state is CompletedExceptionally) {
        val exception = state.cause
        Result.failure(
            if (RuntimeChecks.isStackTraceRecoveryEnabled() && continuation is CoroutineStackFrame)
                StackTraceRecovery.recoverStackTrace(exception, continuation)
            else exception
        )
    } else {
        // Any state that is not `CompletedExceptionally` is cast to `T` without a check.
        Result.success(state as T)
    }
