/*
 * Shows a paged two-column grid of effect materials for one category or subject, with an optional
 * banner header, and sends taps either to a detail screen or to a redirect target. The chained
 * with* setters set scene, category, subject id and banner flag before the fragment loads.
 * loadPage asks HomePresenter for the current page, and the presenter answers through showWidgets,
 * showBanners or onLoadError. showWidgets replaces the list on page 1, appends on later pages, and
 * advances page only after a full page arrives. Two scroll listeners report exposure and
 * end-of-list analytics, while item and banner clicks go through handleRedirect or openDetail.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import kotlinx.android.synthetic.main.fragment_home_item_list.*
import org.greenrobot.eventbus.EventBus
import unnamed.AppContextHolder
import unnamed.AppSessionManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.BannerView
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.HomePresenter
import unnamed.StringDecoder

class HomeItemFragment : BaseFragment(), BannerView {  // 首页列表
    /**
     * Lazy, so requireActivity() and scene are read on first use. scene is passed by value here,
     * so withScene must run before the adapter is first touched; a later change to the field does
     * not reach the adapter.
     */
    private val effectAdapter by lazy { EffectListAdapter(requireActivity(), scene) }
    private var bannerRecycler: RecyclerView? = null
    private var bannerAdapter: HomeBannerAdapter? = null
    /**
     * The fragment passes itself as the BannerView, so the presenter's results arrive in
     * showWidgets, showBanners and onLoadError.
     */
    private val presenter by lazy { HomePresenter(this) }
    /**
     * One-based number of the next page to request. refreshData resets it to 1, and showWidgets
     * increments it only after a full page.
     */
    private var page = 1
    /**
     * Items requested per call. It also sets the load-more preload distance and is the threshold
     * for deciding whether more pages exist.
     */
    private val pageSize = 26

    var category: CategoryBean? = null
    private var subjectId: String? = null
    /**
     * Merges ad placeholder rows into each page of results. It is cleared on page 1 so a refresh
     * rebuilds the placements from scratch.
     */
    private val listDataHelper = ListDataHelper()
    private var showBanner = false
    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    private val itemExposureListener =
        object : ItemExposureOnScrollListener<String>() {
            override fun onItemExposed(pos: Int, data: String) {
                // Header, ad placeholder and other non-material rows are skipped, so only real
                // materials produce an exposure event.
                val effect = effectAdapter.getItemOrNull(pos) as? MaterialBean ?: return
                trackClick(
                    button = StringDecoder.decode(""),
                    stay = StringDecoder.decode(""),
                    material = effect.videoNo.orEmpty(),
                    style = effect.name.orEmpty(),
                    page = effect.faceType
                )
            }

            override fun getItemCount(): Int = effectAdapter.data.size

            // Reports whether a row may count as exposed, together with its key. Only itemType 0
            // materials qualify; every other row returns false with a null key.
            override fun getExposureState(pos: Int): Pair<Boolean, String?> {
                val item = effectAdapter.getItemOrNull(pos) as? MaterialBean
                    ?: return false to null
                return (item.itemType == 0) to item.videoNo.orEmpty()
            }
        }

    /**
     * Clears the exposure record so items already on screen are reported again, then restarts
     * paging from page 1. The banner reload is requested only when the banner header is enabled.
     */
    fun refreshData() {
        itemExposureListener.resetExposure()
        page = 1
        loadPage()
        if (showBanner) presenter.loadBanners(sceneTag())
    }

    /**
     * Sets up the pull-to-refresh header and a two-column grid bound to the shared effect adapter.
     */
    override fun initView() {
        super.initView()
        srlHomeTab.setRefreshHeader(
            ClassicsHeader(context)
        )
        listHomeTab.layoutManager =
            GridLayoutManager(context, 2)
        listHomeTab.adapter =
            effectAdapter
    }

    /**
     * Triggers the first load as soon as the fragment's data phase starts.
     */
    override fun initData() {
        super.initData()
        refreshData()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // The load-more callback fires while the user is still within pageSize (26) rows of the
        // end, so the next page is fetched before the bottom is reached.
        effectAdapter.loadMoreModule.preLoadNumber = pageSize
        // Adds the banner header only here, after the list view exists, because setupBannerHeader
        // inflates against listHomeTab's parent.
        setupBannerHeader()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_item_list
    }

    override fun initListener() {
        super.initListener()
        srlHomeTab.setOnRefreshListener {
            refreshData()
        }
        // Only itemType 0 rows react to taps. If a row has a redirect, its first redirect entry
        // takes precedence over opening the detail screen.
        effectAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItemOrNull(position) as? MaterialBean ?: return@setOnItemClickListener
            if (item.itemType == 0) {
                val redirect = item.redirectInfo?.firstOrNull()
                if (redirect != null) {
                    handleRedirect(redirect)
                } else {
                    trackClick(
                        button = StringDecoder.decode(""),
                        stay = StringDecoder.decode(""),
                        material = item.videoNo.orEmpty(),
                        style = item.name.orEmpty(),
                        page = item.faceType
                    )
                    // In a subject list, rows can mix model codes, so the target scene comes from
                    // each item's modelCode rather than from the fragment's scene.
                    var openScene = scene
                    var isShow = true
                    if (scene == FunctionScene.SUBJECT_LIST) {
                        openScene = when (item.modelCode) {
                            StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                            StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                            else -> FunctionScene.UNKNOWN
                        }
                        // With isShow false, openDetail passes only the tapped item to the detail
                        // screen instead of the whole visible list. A code that maps to UNKNOWN
                        // ends in openDetail's toast branch.
                        isShow = false
                    }
                    openDetail(item, openScene, isShow)
                }
            }
        }
        // Requests the current value of page, which showWidgets has already advanced after the
        // previous full page.
        effectAdapter.loadMoreModule.setOnLoadMoreListener {
            loadPage()
        }
        val rv = listHomeTab
        rv.addOnScrollListener(itemExposureListener)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling stops, so each fling produces at most one event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackClick(
                        button = "",
                        stay = StringDecoder.decode("")
                    )
                    val gridLayoutManager =
                        listHomeTab.layoutManager as GridLayoutManager
                    val lastItemPosition =
                        gridLayoutManager.findLastCompletelyVisibleItemPosition()
                    // Position and itemCount both count adapter rows, including any header. With
                    // itemCount 27, the event fires only when row 26 is fully visible.
                    if (lastItemPosition == gridLayoutManager.itemCount - 1) {
                        // The end-of-list event is logged only after loadMoreEnd has marked the
                        // data as exhausted.
                        if (effectAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker5.trackEvent(
                                StringDecoder.decode(""),
                                EventTracker5.buildParams(
                                    eventId = StringDecoder.decode(""),
                                    className = StringDecoder.decode(""),
                                    button = StringDecoder.decode(""),
                                    stay = StringDecoder.decode(""),
                                    categoryTab = category?.categoryName.orEmpty(),
                                    gender = AppSessionManager.getGender().code,
                                    function = EventParamBuilder.sceneParam(scene)
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    override fun initObserver() {
        super.initObserver()
        // Logs a page-view event when observers are set up. The splashType string is chosen by
        // whether this is the app's first launch, that is, when the launch count equals 1.
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                eventId = StringDecoder.decode(""),
                className = StringDecoder.decode(""),
                stay = StringDecoder.decode(""),
                categoryTab = category?.categoryName.orEmpty(),
                gender = AppSessionManager.getGender().code,
                function = EventParamBuilder.sceneParam(scene),
                splashType = StringDecoder.decode(if (AppSessionManager.getLaunchCount() == 1) "" else "")
            )
        )
        // Guards against a missing view so scheduleRefresh is never given a null list.
        if (view == null) return
        if (listHomeTab == null) return
        itemExposureListener.scheduleRefresh(listHomeTab)
    }

    /**
     * Stops both the refresh spinner and the load-more indicator. page is not advanced, so the
     * next refresh or load-more asks for the same page again.
     */
    override fun onLoadError(errorCode: Int) {
        srlHomeTab.finishRefresh()
        effectAdapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * Only the two face-change scenes get a banner tag from StringDecoder; any other scene passes
     * a literal empty string to loadBanners.
     */
    private fun sceneTag(): String {
        return when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
            else -> ""
        }
    }

    /**
     * Both branches hand the list to the adapter, so its contents stay in step even while the
     * header is hidden. A null or empty list hides the header.
     */
    override fun showBanners(banners: List<HomeBannerBean>?) {
        if (showBanner && !banners.isNullOrEmpty()) {
            bannerRecycler?.visibility = View.VISIBLE
            bannerAdapter?.setList(banners)
        } else {
            bannerRecycler?.visibility = View.GONE
            bannerAdapter?.setList(banners)
        }
    }

    override fun showWidgets(items: List<MultiItemEntity>) {
        // Presenter callbacks can arrive after the view is destroyed, and the synthetic view
        // references would fail then, so the call returns early.
        if (view == null) return
        // Page 1 replaces all rows, which covers both the initial load and a pull-to-refresh.
        // Later pages are appended.
        if (page == 1) {
            listDataHelper.clear()
            srlHomeTab.finishRefresh()
            effectAdapter.setList(
                listDataHelper.buildItems(items, ::createAdItem)
            )
        } else {
            effectAdapter.addData(listDataHelper.buildItems(items, ::createAdItem))
        }
        // Counts only the raw items, not the added ad rows. For example, 26 items advance page and
        // keep load-more open, while 10 items call loadMoreEnd and stop paging.
        if (items.size >= pageSize) {
            effectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            effectAdapter.loadMoreModule.loadMoreEnd()
        }
        // Rows have changed, so the exposure listener rescans which items are visible.
        itemExposureListener.scheduleRefresh(listHomeTab)
    }

    /**
     * Turns each ad slot from ListDataHelper into an EmptyMultiItemBean whose item type marks the
     * slot: 1 for FIXED_AD, 2 for N21_AD, and 0 for any other type.
     */
    private fun createAdItem(adType: ListDataHelper.ListAdType): MultiItemEntity = when (adType) {
        ListDataHelper.ListAdType.FIXED_AD -> EmptyMultiItemBean(1)
        ListDataHelper.ListAdType.N21_AD -> EmptyMultiItemBean(2)
        else -> EmptyMultiItemBean(0)
    }

    /**
     * Does nothing unless withBanner(true) was called. The header is inflated with the list's
     * parent only for layout params and is not attached there; it is added as adapter header 0
     * above the grid.
     */
    private fun setupBannerHeader() {
        if (!showBanner) return
        val inflater = LayoutInflater.from(requireContext())
        val header = inflater.inflate(
            R.layout.layout_home_header,
            listHomeTab.getParent() as? ViewGroup,
            false
        )
        bannerRecycler = header.findViewById(R.id.rvTopBanner)
        bannerRecycler!!.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        bannerAdapter = HomeBannerAdapter()
        bannerRecycler!!.adapter = bannerAdapter
        // Banner taps use the same redirect routing as grid items, starting from the banner's
        // first redirect entry.
        bannerAdapter!!.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? HomeBannerBean)
                ?.let { banner -> handleRedirect(banner.redirectInfo?.firstOrNull()) }
        }
        effectAdapter.addHeaderView(header, 0)
    }

    // Falls back to the current category name when no category tab is given
    private fun trackClick(
        button: String,
        className: String = StringDecoder.decode(""),
        stay: String = StringDecoder.decode(""),
        material: String = "",
        categoryTab: String = "",
        style: String = "",
        page: Int = -1
    ) {
        val tab = if (categoryTab.isEmpty()) category?.categoryName.orEmpty() else categoryTab
        // Every click event shares the same event id, gender code and scene parameter; only the
        // arguments passed in vary.
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                eventId = StringDecoder.decode(""),
                className = className,
                button = button,
                stay = stay,
                categoryTab = tab,
                gender = AppSessionManager.getGender().code,
                material = material,
                function = EventParamBuilder.sceneParam(scene),
                style = style,
                page = page
            )
        )
    }

    /**
     * Routes a redirect by tapType: 1 switches category, 2 opens a subject list, 3 opens a single
     * material, and 4 opens a special feature. A null info or any other tapType does nothing.
     */
    private fun handleRedirect(info: RedirectInfo?) {
        when (info?.tapType) {
            1 -> {
                // The category-switch message is posted on EventBus only for model codes in this
                // list; other codes are ignored.
                if (listOf(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    ).contains(info.modelCode)
                ) {
                    EventBus.getDefault().post(
                        ModelCateSwitchMessage(
                            info.modelCode,
                            info.categoryCode
                        )
                    )
                }
            }

            2 -> {
                // A blank tapId is skipped, so no subject screen opens without an id.
                if (info.tapId.isNotBlank()) {
                    EffectsSubjectListAct.start(
                        requireContext(),
                        info.tapId,
                        info.detailUrl
                    )
                }
            }

            3 -> {
                val materialId = info.materialId
                if (materialId.isNotBlank()) {
                    // Loads the material asynchronously, then opens its detail with isOpenDetail
                    // false, so the detail list holds only that one material.
                    presenter.loadMaterial(materialId) { material ->
                        openDetail(
                            material, when (material.modelCode) {
                                StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                                StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                                else -> FunctionScene.UNKNOWN
                            }, false
                        )
                    }
                }
            }

            4 -> {
                // Each specialType logs a click and then starts its feature screen. A specialType
                // that matches no branch does nothing.
                when (info.specialType) {
                    StringDecoder.decode("") -> {
                        trackClick(
                            button = StringDecoder.decode(""),
                            stay = StringDecoder.decode(""),
                            material = "",
                            categoryTab = StringDecoder.decode(""),
                            style = ""
                        )
                        PortraitDriverAct.launcher.start(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        trackClick(
                            button = StringDecoder.decode(""),
                            stay = StringDecoder.decode(""),
                            material = "",
                            categoryTab = StringDecoder.decode(""),
                            style = ""
                        )
                        AgeChangeDetailAct.start(
                            requireContext(),
                            AgeChangeExecAct.Type.CHANGE_TO_OLD
                        )
                    }

                    // The only branch here that opens its screen without logging a click first.
                    StringDecoder.decode("") -> {
                        AgeChangeDetailAct.start(
                            requireContext(),
                            AgeChangeExecAct.Type.CHANGE_TO_YOUNG
                        )
                    }

                    StringDecoder.decode("") -> {
                        trackClick(
                            button = StringDecoder.decode(""),
                            stay = StringDecoder.decode(""),
                            categoryTab = StringDecoder.decode("")
                        )
                        I2VListActivity.start(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        trackClick(
                            button = StringDecoder.decode(""),
                            stay = StringDecoder.decode(""),
                            material = "",
                            categoryTab = StringDecoder.decode(""),
                            style = ""
                        )
                        HairChangeDetailAct.start(
                            requireContext(),
                            PageTag("")
                        )
                    }

                    StringDecoder.decode("") -> {
                        trackClick(
                            button = StringDecoder.decode(""),
                            stay = StringDecoder.decode(""),
                            categoryTab = StringDecoder.decode("")
                        )
                        // Uses the same category-switch message as tapType 1, but with fixed model
                        // and category codes.
                        EventBus.getDefault().post(
                            ModelCateSwitchMessage(
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                    }
                }
            }
        }
    }

    private fun loadPage() {
        // Subject lists are paged by subjectId, which becomes an empty string if withSubjectId was
        // never called.
        if (scene == FunctionScene.SUBJECT_LIST) {
            presenter.loadSubject(subjectId.orEmpty(), page, pageSize)
            return
        }
        // Without a category, no request is made. The last argument is true only for the two
        // face-change scenes.
        category?.let { cate ->
            presenter.loadCategory(
                cate,
                page,
                pageSize,
                scene == FunctionScene.VIDEO_FACE_CHANGE || scene == FunctionScene.IMG_FACE_CHANGE
            )
        }
    }

    /**
     * Builds the list handed to the detail screen, along with the position of the tapped item in
     * that list.
     */
    private fun buildMaterialList(mat: MaterialBean, isOpenDetail: Boolean = true): MaterialListBean {
        // isClick temporarily marks the tapped item so indexOfFirst can find it in the filtered
        // copy, and it is cleared again before returning. For example, with rows [A, B (has
        // redirect), C] and C tapped, the list is [A, C] and the index is 1.
        mat.isClick = true
        // A missing category is replaced by a default CategoryBean, so MaterialListBean always
        // gets one.
        val _cate = category ?: CategoryBean()
        val _effects = if (isOpenDetail) {
            // Keeps only itemType 0 materials with no redirect entries, which are the rows whose
            // tap opens the detail screen.
            effectAdapter.data.filterIsInstance<MaterialBean>().filter {
                it.itemType == 0 && (it.redirectInfo?.isEmpty() != false)
            }.map { it as MaterialBean }
                .toMutableList()
        } else {
            // For a single-item list the index is always 0.
            arrayListOf(mat)
        }
        val index = _effects.indexOfFirst { it.isClick }
        mat.isClick = false
        return MaterialListBean(_cate, ArrayList(_effects), index)
    }

    /**
     * Opens a detail screen only for the two face-change scenes and PORTRAIT_DRIVER. Dual-face
     * materials go to DualFaceDetailActivity, and all others go to EffectsDetailAct.
     */
    private fun openDetail(
        mat: MaterialBean,
        openScene: FunctionScene,
        isOpenDetail: Boolean = true
    ) {
        val materialListBean = buildMaterialList(mat, isOpenDetail)
        if (openScene == FunctionScene.IMG_FACE_CHANGE ||
            openScene == FunctionScene.VIDEO_FACE_CHANGE
            || openScene == FunctionScene.PORTRAIT_DRIVER
        ) {
            // If the fragment is detached, getContext() is null and no screen opens.
            getContext()?.let { ctx ->
                if (mat.isDualFaceType()) {
                    DualFaceDetailActivity.Launcher.start(
                        context = ctx,
                        materialListBean = materialListBean,
                        params = EffectsDetailAct.Params(openScene)
                    )
                } else {
                    EffectsDetailAct.launcher.start(
                        activity = ctx,
                        materialListBean = materialListBean,
                        params = EffectsDetailAct.Params(openScene)
                    )
                }
            }
        } else if (AppContextHolder.isEnabled()) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * Each with* setter returns the fragment for chaining, so it can be configured in one
     * expression before it is added.
     */
    fun withScene(scene: FunctionScene) = also {
        this.scene = scene
    }

    fun withCategory(category: CategoryBean?) = also { this.category = category }

    fun withSubjectId(subjectId: String) = also { this.subjectId = subjectId }

    fun withBanner(showBanner: Boolean) = also { this.showBanner = showBanner }

    /**
     * Builds the asset folder from a gender-dependent prefix, then loads the JSON composition
     * asynchronously. When the composition is ready, the listener points the view at the matching
     * image folder and plays the animation in an endless loop from the start.
     */
    private fun loadComposition(loadingView: LottieAnimationView) {
        var pathSuffix = StringDecoder.decode("")
        pathSuffix += if (AppSessionManager.getGender() == GenderEnum.BOY) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        val jsonPath = pathSuffix + StringDecoder.decode("")
        val imagePath = pathSuffix + StringDecoder.decode("")
        LottieCompositionFactory.fromAsset(requireContext(), jsonPath).addListener { composition ->
            loadingView.let {
                loadingView.imageAssetsFolder = imagePath
                loadingView.setComposition(composition)
                loadingView.repeatCount = LottieDrawable.INFINITE
                loadingView.progress = 0f
                loadingView.playAnimation()
            }
        }
    }
}
