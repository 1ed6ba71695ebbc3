package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean

interface BannerView : BaseView {
    fun showBanners(banners: List<HomeBannerBean>?)
    fun showWidgets(widgets: List<BannerItem>)
}
