/*
 * Shows one category's image stickers in a horizontal list and passes the tapped or first sticker
 * to a presenter that is assigned from outside. The fragment adds itself as a listener in lazyLoad
 * and removes itself in onDestroy. Pages are requested with loadStickers and come back through
 * onStickersLoaded, which ignores lists for other categories. category and presenter must be set
 * before initData, or no page is requested.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.LinearLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_img_sticker_image.*
import unnamed.ImgStickerListener

/**
 * 图片贴纸 - 图片列表
 */
class ImgStickerImageFragment : BaseFragment(), ImgStickerListener {
    /**
     * Its categoryCode decides which selection events and loaded lists this fragment accepts.
     */
    var category: CategoryBean? = null
    var presenter: ImgStickerDetailPresenter? = null
    var sortType = -1

    private val adapter = ImgStickerImageAdapter()

    /**
     * Next page to request; initData resets it to 1 and onStickersLoaded advances it only after a
     * full page.
     */
    private var page = 1
    private val pageSize = 10

    override fun initListener() {
        super.initListener()
        presenter?.selectedCategory?.observe(viewLifecycleOwner) {
            // Only a selection of this fragment's own category resets it to the first sticker; an
            // empty list leaves it untouched.
            if (it.categoryCode != category?.categoryCode) {
                // 不是当前贴纸类 不用更新数据
                return@observe
            }
            // 默认选中第一条
            val item = adapter.getItemOrNull(0) ?: return@observe
            presenter?.notifyStickerSelected(it, item)
            adapter.selectPosition(0)
            rvImage.scrollToPosition(0)
        }
        // Uses the current page, which onStickersLoaded has already moved past the last full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            val categoryBean = category ?: return@setOnLoadMoreListener
            presenter?.loadStickers(categoryBean, page, pageSize, sortType)
        }
    }

    override fun initData() {
        super.initData()
        page = 1
        val categoryBean = category ?: return
        presenter?.loadStickers(categoryBean, page, pageSize, sortType)
    }

    override fun lazyLoad() {
        presenter?.addListenerFor(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_img_sticker_image
    }

    override fun initView() {
        rvImage.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvImage.adapter = adapter
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // Attached only once onFirstVisible runs; a tap without a category or an ImgStickerBean at
        // that position is ignored.
        adapter.setOnItemClickListener { baseAdapter, _, position ->
            val categoryBean = category ?: return@setOnItemClickListener
            val item = baseAdapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
            presenter?.notifyStickerSelected(categoryBean, item)
            adapter.selectPosition(position)
        }
    }

    override fun onSelectedIndex(position: Int) {
    }

    override fun onCategoryLoaded(category: CategoryBean) {
    }

    override fun onStickersLoaded(category: CategoryBean, list: ArrayList<ImgStickerBean>) {
        // The fragment stays registered until onDestroy, so results arriving after the view is
        // gone are dropped.
        if (view == null) return
        if (category.categoryCode != this@ImgStickerImageFragment.category?.categoryCode) return
        // Page 1 replaces the list, later pages append to it.
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // A full page means more may follow: with pageSize 10, a list of 10 moves page from 1 to
        // 2, while a list of 7 ends loading more.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.removeListener(this)
    }
}
