/*
 * Loads the user's works page by page and deletes works, posting JSON through the network scope
 * and reporting to MineView. A failed load reports code 100, and a failed delete reports code 200.
 * After a delete succeeds, the view is told to show its empty state.
 */
package unnamed

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/**
 * 我的作品：分页加载、删除
 */
class MinePresenter(private val view: MineView) {

    /**
     * 加载作品，失败时回调 100
     */
    fun loadWorks(subUrl: String, page: Int, pageSize: Int) {
        scopeNet {
            // The response is parsed into a list of MineWorkBean with the Gson converter, and each
            // item is wrapped for the view.
            val works = Post<List<MineWorkBean>>(subUrl) {
                json(JsonParams(StringDecoder.decode("") to page, StringDecoder.decode("") to pageSize))
                converter = gsonBeans
            }.await()
            view.showMineWorks(ArrayList(works.map { MineWorkBeanWrapper(it) }))
        }.catch {
            view.onOperationResult(CODE_LOAD_FAILED)
        }
    }

    /**
     * 删除作品，成功后重新加载，失败时回调 200
     */
    fun deleteWorks(works: List<MineWorkBean>) {
        scopeNet {
            Post<String>(StringDecoder.decode("")) {
                // Works with a null id are skipped, and the rest go as one comma-joined string,
                // e.g. ids 3 and 7 become "3,7".
                json(JsonParams(StringDecoder.decode("") to works.mapNotNull { it.id }.joinToString(",")))
            }.await()
            view.showEmptyState()
        }.catch {
            view.onOperationResult(CODE_DELETE_FAILED)
        }
    }

    companion object {
        private const val CODE_LOAD_FAILED = 100
        private const val CODE_DELETE_FAILED = 200
    }
}
