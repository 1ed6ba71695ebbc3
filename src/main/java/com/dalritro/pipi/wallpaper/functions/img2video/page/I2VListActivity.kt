/*
 * Shows a scrolling list of image-to-video material items, loaded page by page through the view
 * model, and opens a detail screen when an item's image is tapped. initView reports a status event
 * and wires up the list, the back button and the scroll listener. initData starts the first load
 * by calling refresh on the page layout, whose onRefresh block fetches the current page index and
 * appends rows. Item binding, image clicks and scroll stops all report to EventTracker3 with the
 * view model's placeholder value.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VListVM
import unnamed.DimenUtils
import unnamed.EventTracker3
import unnamed.StringDecoder
import unnamed.loadRoundedUrlOrFile

class I2VListActivity : BaseNatureActivity<ActivityI2vListBinding, I2VListVM>() {

    companion object {
        /**
         * Starts the screen with no extras, since the list loads its own data; from a non-Activity
         * context, standard Android rules would require a new-task flag.
         */
        fun start(context: Context) {
            val intent = Intent(context, I2VListActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun initData() {
        binding.page.refresh()
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker3.trackStatus(viewModel.getPlaceholder(), "")
        setupList()
        bindListener()
        bindEvent()
    }

    override fun isImmersive(): Boolean {
        return false
    }

    private fun bindEvent() {
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state reports, so one event fires when a drag or fling settles
                // rather than on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    EventTracker3.trackSimple(viewModel.getPlaceholder())
                }
            }
        })
    }

    private fun setupList(){
        binding.rvList.linear()
            .divider {
                orientation = DividerOrientation.VERTICAL
                // The 8 dp gap is converted to pixels using this activity's display density.
                setDivider(DimenUtils.dpToPx(8, this@I2VListActivity))
            }.setup {
                addType<I2VListItem>(R.layout.item_activity_i2v_list)
                // Only the image view is clickable; taps elsewhere on the row do nothing.
                onClick(R.id.iv_img) {
                    val item = getModel<I2VListItem>()
                    EventTracker3.trackWithCode(viewModel.getPlaceholder(), StringDecoder.decode(""), item.materialName)
                    I2VDetailActivity.start(this.context, item)
                }
                onBind {

                    val item = getModel<I2VListItem>()
                    // onBind also runs when recycled rows are rebound, so this event can fire
                    // again for the same item as the user scrolls back to it.
                    EventTracker3.trackWithExtra(viewModel.getPlaceholder(), item.materialName)
                    getBinding<ItemActivityI2vListBinding>().apply {

                        // The URL is trimmed before loading; the image is rounded by 12 dp, but
                        // the 24 dp outline clip below cuts the visible corners deeper.
                        ivImg.loadRoundedUrlOrFile(item.thumbUrl.trim(),DimenUtils.dpToPx(12, context))
                        ivImg.outlineProvider = object : ViewOutlineProvider(){
                            override fun getOutline(view: View, outline: Outline) {
                                outline.setRoundRect(0,
                                    0,
                                    view.width,
                                    view.height,
                                    DimenUtils.dpToPxF(24, view.context))

                            }

                        }

                        // Without this, the outline would only shape the shadow; with it, drawing
                        // is cut to the rounded rectangle.
                        ivImg.clipToOutline = true

                        tvName.text = item.materialName
                        // The VIP badge shows only when vipStatus equals 1; any other value hides
                        // it.
                        ivVip.isVisible = item.vipStatus == 1
                    }
                }
            }

        binding.page.onRefresh {
            scope {
                // fetchList returns a pair whose first value holds the rows for this page index
                // and whose second value becomes addData's answer on whether more pages remain.
                val result = viewModel.fetchList(index)
                addData(result.first) {
                    result.second
                }
            }
        }
    }

    private fun bindListener() {
        //返回按钮
        binding.ivBtnBack.setOnClickListener {
            finish()
        }
    }

}
