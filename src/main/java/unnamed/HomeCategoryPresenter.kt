/*
 * Posts to the url, parses the reply with gsonBeans and hands the view a copied list; any failure
 * calls showOnNetView with -1.
 */
package unnamed

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 分类标签：请求分类列表
 */
class HomeCategoryPresenter(private val view: HomeCategoryView) {

    fun getCategoryList(url: String) {
        scopeNet {
            val list = Post<List<CategoryBean>>(url) { converter = gsonBeans }.await()
            view.initTopData(ArrayList(list))
        }.catch {
            view.showOnNetView(-1)
        }
    }
}
