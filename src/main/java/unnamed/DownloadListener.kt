package unnamed

/** What a download task reports to its listener (DownloadTask2, TaskQueue2; DownloadListenerAdapter ignores all). */
abstract class DownloadListener {
    abstract fun onDownloadAdded(download: DownloadTask2)
    abstract fun onDownloadChanged(task: DownloadTask2, fromState: Int, toState: Int)
    abstract fun onDownloadProgress(task: DownloadTask2, live: Int, all: Int)
    abstract fun onDownloadUpdated(task: DownloadTask2, i: Int, j: Int)
    abstract fun onDownloadFinished(task: DownloadTask2)
    abstract fun onDownloadError(task: DownloadTask2, e: Throwable)
    abstract fun onDownloadRemoved(download: DownloadTask2)
}
