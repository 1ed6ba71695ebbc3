/*
 * Receives one task's outcome: an AgeChangeTaskBean on success, otherwise a TaskError.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean

interface TaskCallback {
    fun onSuccess(model: AgeChangeTaskBean)

    fun onError(error: TaskError)
}
