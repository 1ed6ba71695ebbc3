package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError

/**
 * 制作任务失败：原因 + 服务端返回的提示（可为空）
 */
class TaskFailure(val reason: TaskError, val message: String? = null)
