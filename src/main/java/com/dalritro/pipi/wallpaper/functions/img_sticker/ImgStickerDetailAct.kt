/*
 * Runs the image-sticker editing screen: the presenter loads categories, and each becomes a
 * ViewPager page with a custom tab, while a chosen sticker's layouts are split between a
 * background frame and the matting view. The presenter is created lazily, bound to this activity
 * as its view and unbound in onDestroy. A sticker passed as JSON in the intent is parsed in
 * initView and stored on the presenter. Picking media either adds a new matting layer or replaces
 * the selected element's bitmap. Confirming resets the matting view and hands the sticker root to
 * the presenter's saveImage.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import kotlinx.android.synthetic.main.act_img_sticker_detail.*

import unnamed.DecorationManager
import unnamed.ImgStickerDetailView
import unnamed.MattingLayer
import unnamed.StickerLayoutLoader
import unnamed.StringDecoder

class ImgStickerDetailAct : BaseActivity(), ImgStickerDetailView {
    /**
     * Created on first access; setView binds this activity so presenter results arrive through the
     * ImgStickerDetailView callbacks.
     */
    private val presenter by lazy {
        ImgStickerDetailPresenter().apply {
            setView(this@ImgStickerDetailAct)
        }
    }

    /**
     * Token of the most recent layout load; results carrying any other tag are ignored in
     * loadStickerLayouts.
     */
    var stickerKey = ""
    override fun getLayoutId(): Int {
        return R.layout.act_img_sticker_detail
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearView()
    }

    override fun initListener() {
        super.initListener()
        vpImage.adapter = adapter
        // Swiping is disabled, so pages change only through tab selection wired by
        // TabLayoutMediator in showCategories.
        vpImage.isUserInputEnabled = false
        // Keeps up to four pages on each side of the current one alive instead of recreating their
        // fragments.
        vpImage.offscreenPageLimit = 4
        imgMattingView.setNeedAutoUnSelect(false)
    }

    override fun initObserver() {
        super.initObserver()
        presenter.loadCategories()
    }

    override fun initView() {
        super.initView()
        DecorationManager.attach(this)
        try {
            // A missing extra becomes an empty string and skips parsing; malformed JSON is caught
            // and printed, leaving presenter.selectedSticker unchanged.
            val json = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            if (json.isNotEmpty()) {
                val select = GsonUtils.fromJson(json, ImgStickerBean::class.java)
                presenter.selectedSticker = select
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initData() {
        super.initData()
        imgBack.setOnClickListener {
            finish()
        }
        imgMattingView.setOnReplaceClickCallBack(object : ImageMattingView.ReplaceClickCallBack {
            override fun onCancel() {
            }

            override fun onDone() {
            }

            override fun onRemoveClick() {
            }

            override fun onReplaceClick() {
                // Uses the IMG_STICKER scene and, on success, swaps the bitmap of the element
                // currently selected in the matting view.
                presenter.pickMedia(
                    this@ImgStickerDetailAct,
                    ImgStickerDetailPresenter.SceneHolder(FunctionScene.IMG_STICKER),
                    object : ImgStickerDetailPresenter.StickerCallback {
                        override fun onSuccess(bitmap: Bitmap) {
                            imgMattingView.setBitmap4CurSelectElement(bitmap)
                        }

                        override fun onError(error: TaskError) {

                        }
                    }
                )
            }

            override fun onIndexChanged(index: Int) {
            }
        })
        tvAddImage.setOnClickListener {
            loadMattingBitmap()
        }
        tvConfirm.setOnClickListener {
            initStickerLayer()
        }
        // Each selection restyles the tab and tells the presenter the new position; unselection
        // only restyles.
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                updateTabSelection(tab, true)
                presenter.selectCategory(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabSelection(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * 确认：重置抠图视图后交给presenter处理贴纸根布局
     */
    private fun initStickerLayer() {
        // The matting view is reset before the root layout is passed on, so saveImage receives it
        // after the reset.
        imgMattingView.reset()
        presenter.saveImage(this, flStickerRoot)
    }


    /**
     * 刷新分类tab选中效果
     */
    private fun updateTabSelection(tab: TabLayout.Tab, isSelect: Boolean) {
        // Tabs without a custom view are left as they are.
        val mView = tab.customView ?: return
        mView.findViewById<TextView>(R.id.tvTabItem).setTextColor(if (isSelect) Color.parseColor(StringDecoder.decode("")) else Color.parseColor(StringDecoder.decode("")))
        mView.findViewById<View>(R.id.vTabItem).visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 加载图片执行抠图
     */
    private fun loadMattingBitmap() {
        // Uses a default SceneHolder, unlike the replace path; each picked bitmap becomes a new
        // MattingLayer at 50f, 50f added to the matting view.
        presenter.pickMedia(
            this@ImgStickerDetailAct,
            ImgStickerDetailPresenter.SceneHolder(),
            object : ImgStickerDetailPresenter.StickerCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    val hm = MattingLayer(
                        this@ImgStickerDetailAct,
                        bitmap, 50f, 50f, false
                    )
                    imgMattingView.addElement(hm, true)
                }

                override fun onError(error: TaskError) {

                }
            }
        )
    }

    /**
     * 加载贴纸布局图层
     */
    override fun loadStickerLayouts(category: CategoryBean, bean: ImgStickerBean) {
        // The current time serves as a load token. For example, loads started at 1000 and 1200 ms
        // set stickerKey to "1200", so a late result tagged "1000" returns early.
        val key = System.currentTimeMillis().toString()
        stickerKey = key
        StickerLayoutLoader(this, bean, key).load(
            object : StickerLayoutLoader.LayoutCallback {
                override fun onLoaded(list: List<ImgStickerLayout>, tag: String) {
                    // 丢弃过期的加载结果
                    if (tag != stickerKey) {
                        return
                    }
                    Tag.logAndToast(tag + StringDecoder.decode(""))
                    // Clears both containers so layouts from a previous sticker don't stack with
                    // the new ones.
                    imgMattingView.clearElements()
                    flBackground.removeAllViews()
                    // Becomes true once a type 2 layer is added. Type 1 images before that become
                    // full-size CENTER_CROP views in flBackground; later type 1 images become the
                    // matting view's background bitmap. A list of types [1, 2, 1] gives: first
                    // image into flBackground, second as a matting layer, third via
                    // setBackgroundBitmap. Other types are skipped.
                    var addFgState = false
                    for (pLayout in list) {
                        when (pLayout.type) {
                            1 -> {
                                ImageView(this@ImgStickerDetailAct).also {
                                    it.layoutParams = ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                    it.scaleType = ImageView.ScaleType.CENTER_CROP
                                    if (addFgState) {
                                        // Here the new ImageView is never attached; only its
                                        // bitmap is used as the matting background.
                                        imgMattingView.setBackgroundBitmap(pLayout.bitmap)
                                    } else {
                                        flBackground.addView(it)
                                    }
                                    it.setImageBitmap(pLayout.bitmap)
                                }
                            }

                            2 -> {
                                // Selection is cleared before each foreground layer is added.
                                imgMattingView.clearSelection()
                                val hm = MattingLayer(
                                    this@ImgStickerDetailAct,
                                    pLayout.bitmap,
                                    50f, 50f,
                                    false
                                )
                                imgMattingView.addElement(hm, true)
                                addFgState = true
                            }
                        }
                    }
                }
            }
        )
    }


    private val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * 展示分类数据
     */
    override fun showCategories(categories: List<CategoryBean>) {
        // Builds one fragment per category, with its list index as sortType and the activity's
        // presenter shared by all fragments.
        val fragments = arrayListOf<Fragment>()
        for ((index, category) in categories.withIndex()) {
            fragments.add(
                ImgStickerImageFragment().apply {
                    this.category = category
                    sortType = index
                    presenter = this@ImgStickerDetailAct.presenter
                }
            )
        }
        TabLayoutMediator(tbCategory, vpImage) { tab, pos ->
            if (pos < categories.size) {
                val tabView = LayoutInflater.from(this).inflate(
                    R.layout.layout_img_sticker_category_tab,
                    null
                )?.apply {
                    val item = categories[pos]
                    findViewById<TextView>(R.id.tvTabItem)?.text = item.categoryName
                    tag = pos
                }
                tab.customView = tabView
                // Position 0 is styled as selected immediately, so the first tab looks selected
                // without waiting for a selection callback.
                updateTabSelection(tab, pos == 0)
            }
        }.attach()
        // Fragments are handed to the adapter after the mediator is attached; notifyDataSetChanged
        // then makes the pager and tabs reflect the new page count.
        adapter.setFragments(fragments).notifyDataSetChanged()
    }

    override fun onSelectedIndex(selectedIndex: Int) {
    }

    companion object {
        /**
         * 跳转到ImgStickerDetailAct
         */
        fun start(act: Context, bigImage: ImgStickerBean? = null) {
            // A null sticker adds no extra, so initView leaves presenter.selectedSticker unset.
            // Otherwise the sticker is sent as JSON under the same key initView reads.
            val params = Intent(act, ImgStickerDetailAct::class.java)
            bigImage?.let {
                params.putExtra(StringDecoder.decode(""), GsonUtils.toJson(it))
            }
            act.startActivity(params)
        }
    }
}
