/*
 * Shows one category's image stickers in a two-column grid, loaded page by page through its own
 * ImgStickerPresenter, and opens ImgStickerDetailAct for a tapped sticker. The presenter is built
 * with this fragment attached as its view and is detached in onDestroy. Loaded pages return
 * through onStickersLoaded.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_item_img_sticker.*
import unnamed.ImgStickerItemListener
import unnamed.ImgStickerPresenter

/**
 * 图片贴纸
 */
class ImgStickerItemFragment : BaseFragment(), ImgStickerItemListener {
    var category: CategoryBean? = null

    private val adapter = ImgStickerListAdapter()
    /**
     * Built and attached on first access rather than when the fragment is constructed.
     */
    private val presenter by lazy {
        ImgStickerPresenter().apply {
            attachView(this@ImgStickerItemFragment)
        }
    }

    /**
     * Next page to request; reset to 1 by initData and advanced only after a full page.
     */
    private var page = 1
    private val pageSize = 10

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { baseAdapter, _, position ->
            val item = baseAdapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
            ImgStickerDetailAct.start(requireContext(), item)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            val categoryBean = category ?: return@setOnLoadMoreListener
            presenter.loadStickers(categoryBean, page, pageSize)
        }
    }

    override fun initData() {
        super.initData()
        page = 1
        // Without a category nothing is requested, and the grid stays empty.
        val categoryBean = category ?: return
        presenter.loadStickers(categoryBean, page, pageSize)
    }

    override fun initView() {
        super.initView()
        rvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rvList.adapter = adapter
    }

    // 存在每页的数量不足 pageSize
    override fun onStickersLoaded(list: ArrayList<ImgStickerBean>) {
        // Results that arrive after the view is destroyed are dropped.
        if (view == null) return
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // With pageSize 10, a list of 10 moves page from 1 to 2 and keeps load-more on; a shorter
        // list, say 4, ends it.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_img_sticker
    }

    override fun onSelectedIndex(position: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
