/*
 * Fetches a widget material bean by POST through drake Net and caches the last successful result.
 * loadMaterial reuses that cache unless refresh is set or nothing has loaded yet.
 * requestMaterialWidget and load always refetch, and they call back, without the bean, only when
 * notify is set. A failed request is only logged and calls nothing back.
 */
package unnamed

import com.brimelor.wallpaper.base.constants.Tag
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean

typealias MaterialWidgetLoader = WidgetMaterialLoader
typealias WidgetLoader = WidgetMaterialLoader

/**
 * 小部件素材：从后台取一组分类素材并缓存，小部件渲染时读取；“换一换”时重新获取
 */
object WidgetMaterialLoader {
    private var material: MaterialWidgetBean? = null

    /** 取素材：有缓存且不要求刷新时直接用缓存 */
    fun loadMaterial(refresh: Boolean, callback: (MaterialWidgetBean) -> Unit) {
        val cached = material
        if (!refresh && cached != null) {
            callback(cached)
            return
        }
        request { callback(it) }
    }

    /** 重新获取一组素材，notify 时获取成功后回调以重绘小部件 */
    fun requestMaterialWidget(notify: Boolean, callback: () -> Unit) {
        request { if (notify) callback() }
    }

    fun load(notify: Boolean, callback: () -> Unit) = requestMaterialWidget(notify, callback)

    private fun request(onLoaded: (MaterialWidgetBean) -> Unit) {
        scopeNet {
            val bean = Post<MaterialWidgetBean>(StringDecoder.decode("")) { converter = gsonBeans }.await()
            // Stored before onLoaded runs, so a callback that calls loadMaterial(false) already
            // gets this bean.
            material = bean
            onLoaded(bean)
        }.catch {
            Tag.log(StringDecoder.decode("") + it)
        }
    }
}
