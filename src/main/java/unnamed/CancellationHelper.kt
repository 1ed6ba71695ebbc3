/*
 * Builds a CancellationException that carries a cause, and attaches suppressed exceptions through
 * the platform Throwable method.
 */
package unnamed

fun createCancellationException(message: String?, cause: Throwable?): java.util.concurrent.CancellationException =
        java.util.concurrent.CancellationException(message).apply { initCause(cause) }
internal fun addSuppressed(exception: Throwable, suppressed: Throwable) = exception.addSuppressed(suppressed)
