/*
 * HomePresenter.load calls these: the list on success, showNoNet(-1) on failure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 首页：分类加载完成 / 无网络
 */
interface HomeView : BaseView {
    fun onCategoriesLoaded(data: ArrayList<CategoryBean>)

    fun showNoNet(code: Int)
}
