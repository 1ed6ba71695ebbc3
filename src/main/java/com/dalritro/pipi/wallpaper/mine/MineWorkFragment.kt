/*
 * Shows the user's works in a three-column grid, loaded 12 at a time through MinePresenter, with a
 * select mode for deleting chosen works. initData picks a request path from the scene and asks the
 * presenter for the current page. The presenter answers through showMineWorks, showEmptyState and
 * onOperationResult. The page counter is shared state: showMineWorks advances it only after a full
 * page, and showEmptyState resets it to 1 and reloads. setScene should run before data loads,
 * because the scene chooses both the request path and the tracking values.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.fragment_mine_work.*
import org.greenrobot.eventbus.EventBus
import unnamed.ApiPaths
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.MinePresenter
import unnamed.MineView
import unnamed.PageEvent
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

class MineWorkFragment : BaseFragment(), MineView {

    private val adapter = MineWorkAdapter()
    private val presenter: MinePresenter by lazy {
        MinePresenter(this)
    }

    /**
     * Next page to request. It starts at 1, and load-more reuses it after showMineWorks has
     * advanced it.
     */
    private var page = 1

    private val pageSize = 12

    private var scene = FunctionScene.UNKNOWN

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_work
    }

    override fun initData() {
        super.initData()
        // Only IMG_FACE_CHANGE uses the face-change path; every other scene, including the default
        // UNKNOWN, uses the default path.
        val subUrl = if (scene == FunctionScene.IMG_FACE_CHANGE) {
            ApiPaths.Urls.faceChangeUrl()
        } else {
            ApiPaths.Urls.defaultUrl()
        }
        presenter.loadWorks(subUrl, page, pageSize)
    }

    override fun onOperationResult(resultCode: Int) {
        // The presenter can answer after the view is gone, and the synthetic view references below
        // need a live view.
        if (view == null) return
        ToastUtils.showShort(StringDecoder.decode(""))
        // Code 200 re-enables the delete button that was disabled when deletion started. Code 100
        // shows the empty layout only while the first page is loading. Any other code shows just
        // the first toast.
        when (resultCode) {
            200 -> {
                tvDelete.isEnabled = true
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            100 -> {
                if (page == 1) {
                    clEmpty.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun showEmptyState() {
        tvDelete.isEnabled = true
        // Resets paging and reloads, so the new first page replaces the list instead of being
        // appended.
        page = 1
        initData()
    }

    override fun showMineWorks(list: ArrayList<MineWorkBeanWrapper>) {
        // Page 1 replaces the adapter contents and sets the empty layout; later pages append.
        if (page == 1) {
            clEmpty.visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
        // A page as large as pageSize means more may exist. For example, 12 items on page 1 moves
        // page to 2 and keeps load-more open, while 7 items ends loading.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initView() {
        val manager = GridLayoutManager(requireContext(), 3)
        rvWork.layoutManager = manager
        rvWork.adapter = adapter
    }

    override fun lazyLoad() {
        // The preload threshold equals the page size, so the next page is requested while up to 12
        // loaded items remain below the visible area.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    override fun initListener() {
        // Posts a PageEvent naming MainFragment with the current scene, then finishes the host
        // activity.
        tvEmpty.setOnClickListener {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sceneValue = EventParamBuilder.sceneValue(scene)
                )
            )
            EventBus.getDefault().post(PageEvent(MainFragment::class.java.name, scene))
            requireActivity().finish()
        }

        // Debounced at 500 ms so rapid taps open one dialog. The selection is captured before the
        // dialog, so the delete uses the works selected at tap time.
        ClickUtils.applySingleDebouncing(tvDelete, 500L) {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sceneValue = EventParamBuilder.sceneValue(scene)
                )
            )
            val selectedWorks = adapter.getSelectedWorks()
            if (selectedWorks.isEmpty()) return@applySingleDebouncing
            val dialog = MineWorkDeleteDialog(requireContext(),
                PageTag(StringDecoder.decode("")),
                object : ResultCallback2<Int> {
                    override fun call(yes: Int) {
                        // Only result 0 starts deletion. The button stays disabled until
                        // onOperationResult gets 200 or showEmptyState runs.
                        when (yes) {
                            0 -> {
                                tvDelete.isEnabled = false
                                presenter.deleteWorks(selectedWorks)
                            }
                        }
                    }

                })
            XPopup.Builder(requireContext())
                .asCustom(dialog).show()
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
    }

    override fun initObserver() {
        super.initObserver()
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                sceneValue = EventParamBuilder.sceneValue(scene)
            )
        )
    }

    /**
     * true leaves select mode and hides the delete button; false enters select mode and shows it.
     */
    fun setEditMode(exitEditMode: Boolean) {
        if (exitEditMode) {
            adapter.setSelectMode(false)
            tvDelete.visibility = View.GONE
        } else {
            adapter.setSelectMode(true)
            tvDelete.visibility = View.VISIBLE
        }
    }

    fun isEditing(): Boolean {
        return adapter.getSelectMode()
    }

    /**
     * Keeps the fragment and the adapter on the same scene.
     */
    fun setScene(scene: FunctionScene) {
        this.scene = scene
        adapter.setScene(scene)
    }

    fun getScene(): FunctionScene {
        return scene
    }

}
