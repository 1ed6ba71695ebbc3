/*
 * Displays the user's works in a three-column grid, loaded twelve at a time through MinePresenter,
 * with an edit mode for selecting and deleting works. initObserver requests the current `page`,
 * and the presenter answers through showMineWorks. That method either replaces or appends the
 * items, and it moves `page` forward only after a full page. The load-more listener calls
 * initObserver again to get the next page. A deletion turns the delete button off until
 * onStatusChanged(200) or showEmptyState turns it back on. showEmptyState also reloads the list
 * from page 1.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.activity_mine_style.*
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker5
import unnamed.MinePresenter
import unnamed.MineView
import unnamed.PageEvent
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder
import unnamed.ToastUtils2

class MineStyleAct : BaseActivity(), MineView {

    /**
     * Next page to request, starting at 1; showMineWorks advances it and showEmptyState resets it.
     */
    private var page = 1
    /**
     * Serves as the request size, the preload threshold and the full-page test in showMineWorks.
     */
    private val pageSize = 12

    private val presenter by lazy {
        MinePresenter(this)
    }
    private val adapter = MineStyleAdapter()

    override fun getLayoutId() = R.layout.activity_mine_style

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
    }

    override fun initListener() {
        super.initListener()

        tvTitle.text = StringDecoder.decode("")
        rvWork.layoutManager = GridLayoutManager(this, 3)
        rvWork.adapter = adapter

    }

    /**
     * Takes no parameters and reads `page`, so setup, load-more and showEmptyState can all reuse
     * it.
     */
    override fun initObserver() {
        super.initObserver()

        presenter.loadWorks(StringDecoder.decode(""), page, pageSize)

    }

    override fun initView() {
        super.initView()

        // Load-more fires once the list scrolls to within pageSize items of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize

        showToast("", s2 = StringDecoder.decode(""))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        //点击退出
        showToast(StringDecoder.decode(""))
    }

    override fun initData() {
        super.initData()

        ivClose.setOnClickListener {
            onBackPressed()
        }

        tvEmpty.setOnClickListener {
            showToast(StringDecoder.decode(""))
            EventBus.getDefault().post(PageEvent(HomeFragment::class.java.name))
            finish()
        }

        tvEdit.setOnClickListener {
            if (adapter.getSelectMode()) {
                //点击取消编辑
                showToast(StringDecoder.decode(""))
                tvEdit.text = StringDecoder.decode("")
                adapter.setSelectMode(false)
                tvDelete.visibility = View.GONE
            } else {
                //点击编辑
                showToast(StringDecoder.decode(""))
                tvEdit.text = StringDecoder.decode("")
                adapter.setSelectMode(true)
                tvDelete.visibility = View.VISIBLE
            }
        }

        // The 500 ms debounce keeps a quick double tap from opening two dialogs.
        ClickUtils.applySingleDebouncing(tvDelete, 500L) {
            val selectedWorks = adapter.getSelectedWorks()
            if (selectedWorks.isEmpty()) return@applySingleDebouncing
            var dialog = MineWorkDeleteDialog(this, PageTag(StringDecoder.decode("")), object :ResultCallback2<Int>{
                override fun call(o: Int) {
                    // Only result 0 starts a deletion, and any other value is ignored; turning the
                    // button off blocks a second deletion while this one runs.
                    when(o as Int){
                        0->{
                            tvDelete.isEnabled = false
                            presenter.deleteWorks(selectedWorks)
                        }
                    }
                }
            })
            XPopup.Builder(this)
                .asCustom(dialog)
                .show()
        }

        // `page` was already advanced by the previous full page, so this call fetches the next
        // one.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initObserver()
        }
    }

    override fun showMineWorks(list: ArrayList<MineWorkBeanWrapper>) {
        // Only the first page updates the empty view and the edit button, and it replaces the list
        // instead of appending.
        if (page == 1) {
            clEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            tvEdit.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // With 12 items, page goes from 1 to 2 and more loading stays possible; with 7 items,
        // loading ends and page stays the same.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onStatusChanged(status: Int) {
        when (status) {
            100 -> {
                // The empty view is shown only for the first page, so items already listed are not
                // hidden.
                if (page == 1) {
                    clEmpty.visibility = View.VISIBLE
                }
            }
            200 -> {
                tvDelete.isEnabled = true
                ToastUtils2.showToast(this, StringDecoder.decode(""))
            }
        }
    }

    /**
     * Because page is 1, the reload's showMineWorks replaces the whole list instead of appending
     * to it.
     */
    override fun showEmptyState() {
        tvDelete.isEnabled = true
        page = 1
        initObserver()
    }

    /**
     * Shows nothing on screen: it sends a tracking event whose JSON includes firstPage, s1 and s2.
     */
    private fun showToast(
        firstPage: String,
        s1: String = StringDecoder.decode(""),
        s2: String = StringDecoder.decode("")
    ) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(StringDecoder.decode(""), s1, firstPage, s2)
        )
    }

}
