/*
 * Builds a channel by mapping a capacity and an overflow policy to one of several channel classes,
 * and offers helpers that test a result object against ChannelResult types. onClosed, onSuccess
 * and onFailure run their callback only for matching results and return the input unchanged, so
 * calls can be chained.
 */
package unnamed

import kotlin.DeprecationLevel

import kotlinx.coroutines.channels.BufferOverflow

@Suppress("FunctionName")
fun <E> Channel(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: Function1<in E, UnitValue>? = null
): MessageChannel<E> =
    when (capacity) {
        // With capacity 0, SUSPEND gives an unbuffered channel, and any other policy gets a
        // one-element ArrayChannel instead.
        0 -> when (onBufferOverflow) {
            BufferOverflow.SUSPEND -> RendezvousChannel(onUndeliveredElement)
            else -> ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
        }
        -1 -> {
            // Capacity -1 accepts only SUSPEND; any other policy makes require throw
            // IllegalArgumentException.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }
        Int.MAX_VALUE -> LinkedListChannel(onUndeliveredElement) // ignores onBufferOverflow
        -2 -> when (onBufferOverflow) {
            // Capacity -2 takes its size from MessageChannel.Factory.defaultCapacity, but any
            // other policy falls back to one slot.
            BufferOverflow.SUSPEND -> ArrayChannel(MessageChannel.Factory.defaultCapacity, onBufferOverflow, onUndeliveredElement)
            else -> ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
        }
        else -> {
            when {
                // For example, Channel(1, DROP_OLDEST) becomes a ConflatedChannel; every other
                // capacity, other negatives included, goes to ArrayChannel.
                capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST ->
                    ConflatedChannel(onUndeliveredElement)
                else -> ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
            }
        }
    }

/**
 * This hidden overload passes only the capacity, so it gets the default policy and no
 * undelivered-element handler.
 */
@Suppress("FunctionName")
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.4.0, binary compatibility with earlier versions")
fun <E> Channel(
    capacity: Int = 0
): MessageChannel<E> =
    Channel<E>(capacity)

fun <T> onClosed(result: Any, action: Function1<in Throwable?, UnitValue>): Any {
    if (result is ChannelResult.Closed) {
        action.invoke(ChannelResult.exceptionOrNull(result))
    }
    return result
}

/**
 * Any result that is not Failed is cast to T without a check and returned.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getOrElse(result: Any, fallback: Function1<in Throwable?, out T>): T =
    if (result is ChannelResult.Failed) fallback.invoke(ChannelResult.exceptionOrNull(result)) else result as T

/**
 * The action gets the result itself, cast without a check, whenever it is not Failed.
 */
@Suppress("UNCHECKED_CAST")
fun <T> onSuccess(result: Any, action: Function1<in T, UnitValue>): Any {
    if (result !is ChannelResult.Failed) {
        action.invoke(result as T)
    }
    return result
}

fun <T> onFailure(result: Any, action: Function1<in Throwable?, UnitValue>): Any {
    if (result is ChannelResult.Failed) {
        action.invoke(ChannelResult.exceptionOrNull(result))
    }
    return result
}
