package unnamed

/** A download task's state (DownloadTask2). */
interface TaskInfo {
    /** A snapshot of the task's state. */
    interface TaskCallback
}
