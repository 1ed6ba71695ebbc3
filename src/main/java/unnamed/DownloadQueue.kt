package unnamed

import com.brimelor.wallpaper.base.DownloadTask
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.scopeNet
import java.io.File

/**
 * 视频缓存下载队列：按加入顺序逐个下载到 savePath，已存在且可复用的文件跳过
 */
class DownloadQueue {
    private val pending = ArrayDeque<DownloadTask>()
    private var running: AndroidScope? = null

    fun add(task: DownloadTask) {
        if (pending.any { it.savePath == task.savePath }) return
        pending.addLast(task)
        if (running == null) next()
    }

    fun clear() {
        pending.clear()
        running?.cancel()
        running = null
    }

    private fun next() {
        val task = pending.removeFirstOrNull() ?: return
        val target = File(task.savePath)
        if (task.isReuse && target.exists()) return next()
        val dir = target.absoluteFile.parentFile!!
        val temp = File(dir, target.name + ".tmp")
        running = scopeNet {
            Get<File>(task.url) {
                setDownloadDir(dir)
                setDownloadFileName(temp.name)
            }.await()
            temp.renameTo(target)
        }.catch {
            temp.delete()
        }.finally {
            running = null
            next()
        }
    }
}
