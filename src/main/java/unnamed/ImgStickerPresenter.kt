/*
 * Fetches sticker categories and paged stickers through StickerService, then forwards the parsed
 * results to the attached view if it implements the matching listener. attachView stores one
 * BaseView. Each load builds a JSONObject of request fields, reads one string field of the
 * response as JSON, and parses it with Gson into a bean list. The view is then cast to
 * CategoryListener or ImgStickerItemListener, and nothing is delivered if the cast fails or the
 * view was detached. Every failure goes to BaseView.onLoadFailed with -1.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

/**
 * 贴纸首页：加载贴纸分类（CategoryListener）、分类下的贴纸（ImgStickerItemListener）
 */
class ImgStickerPresenter {

    private var view: BaseView? = null

    fun attachView(view: BaseView) {
        this.view = view
    }

    /**
     * Each callback reads view when it runs, so clearing it here makes any request still in flight
     * deliver nothing.
     */
    fun detachView() {
        view = null
    }

    fun loadCategories() {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        StickerService.fetchCategories(params, object : ApiModels.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // A null response gives an empty list rather than an error, so the view still gets
                // onCategoriesLoaded.
                val categories: List<CategoryBean> = response?.let {
                    GsonUtils.fromJson<List<CategoryBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                } ?: emptyList()
                (view as? CategoryListener)?.onCategoriesLoaded(categories)
            }

            override fun onError(response: JSONObject?) {
                // -1 is the only code ever passed, and the error body is ignored.
                view?.onLoadFailed(-1)
            }
        })
    }

    fun loadStickers(category: CategoryBean, page: Int, pageSize: Int) {
        val params = JSONObject()
        // Null model or category codes still cause the put to run with an empty value, so the
        // request always carries these fields.
        params.put(StringDecoder.decode(""), category.modelCode ?: "")
        params.put(StringDecoder.decode(""), category.categoryCode ?: "")
        params.put(StringDecoder.decode(""), page)
        params.put(StringDecoder.decode(""), pageSize)
        StickerService.fetchStickers(params, object : ApiModels.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // Uses the same null-response fallback as loadCategories, but builds an ArrayList
                // because ImgStickerItemListener takes that type.
                val stickers: ArrayList<ImgStickerBean> = response?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                } ?: ArrayList()
                (view as? ImgStickerItemListener)?.onStickersLoaded(stickers)
            }

            override fun onError(response: JSONObject?) {
                view?.onLoadFailed(-1)
            }
        })
    }
}
