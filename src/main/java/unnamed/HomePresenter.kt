/*
 * Loads home data with drake Net coroutine posts inside scopeNet, so each call runs asynchronously
 * and its catch turns any failure into a view callback. The presenter holds a plain BaseView. Each
 * method casts it to the narrower view it needs and returns silently when the cast fails. Lists
 * and single materials are parsed by gsonBeans, which is defined here and also used by
 * HomeCategoryPresenter.
 */
package unnamed

import androidx.core.text.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import java.lang.reflect.Type
import okhttp3.Response
import org.json.JSONObject

/** Gson beans (@Keep: CategoryBean, MaterialBean, MaterialWidgetBean, MineWorkBean): the reply's data is read with Gson. */
internal val gsonBeans = object : BodyConverter {
    override fun <R> convert(type: Type, response: Response): R? {
        val raw = response.body?.string() ?: return null
        // Outside AppContextHolder's enabled mode the body is decoded with aDe3 first, and a null
        // decode makes the whole conversion return null.
        val body = if (AppContextHolder.isEnabled()) raw else EncodeUtils.aDe3(raw) ?: return null
        // Gson parses the text of one top-level field into the requested type; a missing field
        // throws and ends in the caller's catch.
        return GsonUtils.fromJson<R>(JSONObject(body).getString(StringDecoder.decode("")), type)
    }
}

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
            val list = Post<List<CategoryBean>>(path) { converter = gsonBeans }.await()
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
            // A failure is reported as a null list through showBanners, not through onLoadError.
            bannerView.showBanners(null)
        }
    }

    /**
     * 分类下的素材（分页）
     */
    fun loadCategory(category: CategoryBean, page: Int, pageSize: Int, faceChange: Boolean) {
        // A null category code is sent as an empty string; page, pageSize and faceChange pass
        // through unchanged.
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
        // Category and subject pages both need a BannerView; any other view gets no request at
        // all.
        val bannerView = view as? BannerView ?: return
        scopeNet {
            val list = Post<List<MaterialBean>>(StringDecoder.decode("")) {
                json(params)
                converter = gsonBeans
            }.await()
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
                converter = gsonBeans
            }.await()
            onLoaded(material)
        }.catch {
            view.onLoadError(-1)
        }
    }
}
