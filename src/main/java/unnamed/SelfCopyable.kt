package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * A throwable that can create a copy of itself, or returns null when it cannot.
 */
@ExperimentalCoroutinesApi
interface SelfCopyable<T> where T : Throwable, T : SelfCopyable<T> {
    fun createCopy(): T?
}
