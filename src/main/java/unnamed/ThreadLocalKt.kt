/*
 * Wraps a ThreadLocal value as a context element, and checks through a continuation's context
 * whether an element keyed by that ThreadLocal is present.
 */
package unnamed

/**
 * The default value is read with get() on the calling thread, at the moment of the call.
 */
public fun <T> ThreadLocal<T>.asContextElement(value: T = get()): ContextElement<T> =
    ThreadLocalElement(value, this)

/**
 * Throws IllegalStateException naming both the ThreadLocal and the context when no element is
 * found.
 */
fun ensureThreadLocalInContext(threadLocal: ThreadLocal<*>, continuation: SuspendContinuation<in UnitValue>): Any? {
    continuation.context[ThreadLocalKey(threadLocal)] ?: error("ThreadLocal $threadLocal is missing from context ${continuation.context}")
    return UnitValue
}

fun isThreadLocalInContext(threadLocal: ThreadLocal<*>, continuation: SuspendContinuation<in Boolean>): Any? =
    BoxingHelper.boxBoolean(continuation.context[ThreadLocalKey(threadLocal)] != null)
