package unnamed

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 首页：分类、横幅、分类/专题下的素材、单个素材
 */
class HomePresenter(private val view: BaseView) {

    /**
     * 加载功能下的分类
     */
    fun load(path: String) {
        val homeView = view as? HomeView ?: return
        scopeNet {
            val list = Post<List<CategoryBean>>(path).await()
            homeView.onCategoriesLoaded(ArrayList(list))
        }.catch {
            homeView.showNoNet(-1)
        }
    }

    fun loadBanners(scene: String) {
        val bannerView = view as? BannerView ?: return
        scopeNet {
            val banners = Post<List<HomeBannerBean>>(StringDecoder.decode("")) {
                json(JsonParams(StringDecoder.decode("") to scene))
            }.await()
            bannerView.showBanners(banners)
        }.catch {
            bannerView.showBanners(null)
        }
    }

    /**
     * 分类下的素材（分页）
     */
    fun loadCategory(category: CategoryBean, page: Int, pageSize: Int, faceChange: Boolean) {
        loadMaterials(
            JsonParams(
                StringDecoder.decode("") to (category.categoryCode ?: ""),
                StringDecoder.decode("") to page,
                StringDecoder.decode("") to pageSize,
                StringDecoder.decode("") to faceChange
            )
        )
    }

    /**
     * 专题下的素材（分页）
     */
    fun loadSubject(subjectId: String, page: Int, pageSize: Int) {
        loadMaterials(
            JsonParams(
                StringDecoder.decode("") to subjectId,
                StringDecoder.decode("") to page,
                StringDecoder.decode("") to pageSize
            )
        )
    }

    private fun loadMaterials(params: JsonParams) {
        val bannerView = view as? BannerView ?: return
        scopeNet {
            val list = Post<List<MaterialBean>>(StringDecoder.decode("")) { json(params) }.await()
            bannerView.showWidgets(list)
        }.catch {
            view.onLoadError(-1)
        }
    }

    /**
     * 按素材 ID 获取素材
     */
    fun loadMaterial(materialId: String, onLoaded: (MaterialBean) -> Unit) {
        scopeNet {
            val material = Post<MaterialBean>(StringDecoder.decode("")) {
                json(JsonParams(StringDecoder.decode("") to materialId))
            }.await()
            onLoaded(material)
        }.catch {
            view.onLoadError(-1)
        }
    }
}
