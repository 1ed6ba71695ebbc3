/*
 * Receives a task's three outcomes: the SubmitTaskBean once submitted, the FaceTaskVideoInfo when
 * done, or a TaskFailure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/**
 * 换脸任务回调：已提交 / 完成 / 失败
 */
interface SubmitTaskCallback {
    fun onTaskSubmitted(task: SubmitTaskBean)

    fun onTaskCompleted(info: FaceTaskVideoInfo)

    fun onTaskFailed(failure: TaskFailure)
}
