/*
 * View contract that receives a nullable home-banner list and a non-null list of multi-type widget
 * items.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean

interface BannerView : BaseView {
    fun showBanners(banners: List<HomeBannerBean>?)
    fun showWidgets(widgets: List<MultiItemEntity>)
}
