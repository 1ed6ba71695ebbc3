/*
 * Declares fuse, taking a coroutine context, a capacity and a buffer overflow policy, all
 * defaulted, and returning a BaseFlow of T.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow

@InternalCoroutinesApi
public interface FusableFlow<T> : BaseFlow<T> {
    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): BaseFlow<T>
}
