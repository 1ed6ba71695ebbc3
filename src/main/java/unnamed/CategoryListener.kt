/*
 * A BaseView callback that receives a list of CategoryBean items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface CategoryListener : BaseView {
    fun onCategoriesLoaded(categories: List<CategoryBean>)
}
