/*
 * Declares one read-only property supplying an implementer's coroutine context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal interface CoroutineContextHolder {
    val coroutineContext: CoroutineContext
}
