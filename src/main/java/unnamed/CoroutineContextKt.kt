package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Returns the element with the given [key] from this context or `null`.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.3")
public fun <E : CoroutineContext.Element> CoroutineContext.Element.getByKey(key: CoroutineContext.Key<E>): E? {
    @Suppress("UNCHECKED_CAST")
    return if (key is ContextKeyImpl) {
        if (key.matchesKey(this.key))
            key.castElement(this) as? E
        else null
    } else {
        if (this.key === key) this as E else null
    }
}

/**
 * Removes the element with the given [key] from this context.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.3")
public fun CoroutineContext.Element.minusByKey(key: CoroutineContext.Key<*>): CoroutineContext {
    return if (key is ContextKeyImpl) {
        if (key.matchesKey(this.key) && key.castElement(this) != null)
            EmptyCoroutineContext
        else this
    } else {
        if (this.key === key) EmptyCoroutineContext else this
    }
}
