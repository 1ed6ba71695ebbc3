/*
 * Callback for an operation that returns a job id string when it succeeds, and nothing when it
 * fails.
 */
package unnamed

interface JobIdCallback {
    fun onSuccess(jobId: String)

    fun onFailure()
}
