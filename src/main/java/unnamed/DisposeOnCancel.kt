/*
 * A job handler that disposes the wrapped handle whenever it is invoked, whatever the cause,
 * including null.
 */
package unnamed

class DisposeOnCancel(
    private val handle: DisposableHandle
) : AbstractJobHandle() {
    override fun invoke(cause: Throwable?) = handle.dispose()
}
