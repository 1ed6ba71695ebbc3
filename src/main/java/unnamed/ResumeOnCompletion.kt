package unnamed

internal class ResumeOnCompletion<T>(
    private val continuation: CancellableContinuationImpl<T>
) : AbstractJobHandle() {

    // Resumes the continuation with the final state of the completed job
    override fun resumeFromCompletion(cause: Throwable?) {
        val state = job.state
        if (DebugSettings.assertionsEnabled() && state is CancelledState) throw AssertionError()
        if (state is CompletedExceptionally) continuation.resumeWith(Result.failure(state.cause))
        else continuation.resumeWith(Result.success(ExceptionMapper.unwrapState(state) as T))
    }
}
