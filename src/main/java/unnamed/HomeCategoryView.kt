/*
 * HomeCategoryPresenter calls initTopData on success and showOnNetView with -1 on any failure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 带分类标签的页面：分类加载完成 / 无网络
 */
interface HomeCategoryView : BaseView {
    fun initTopData(categoryList: ArrayList<CategoryBean>)

    fun showOnNetView(errorCode: Int)
}
