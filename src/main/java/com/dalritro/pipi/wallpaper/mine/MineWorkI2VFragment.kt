/*
 * Shows the user's image-to-video works in a two-column paged grid and lets them open finished
 * results or select and delete works. The grid is loaded through the refresh layout's onRefresh
 * block, which asks the view model for one page at a time. Selection state lives in the view
 * model, keyed by item id, while the adapter's toggle mode decides whether taps select items and
 * whether checkboxes show. A full reload from the first page runs on the first load, on any
 * refreshState emission, and when I2VHelper reports a finished job through a callback this
 * fragment sets in initData and clears in onDestroy.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.*
import com.drake.net.utils.*
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentMineWorkI2vBinding
import com.dalritro.pipi.wallpaper.databinding.ItemMineWorkListI2vBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import kotlinx.coroutines.launch
import unnamed.EventTracker5
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.dpToPx
import unnamed.dpToPxF

/**
 * 图生视频工作Fragment
 */
class MineWorkI2VFragment : BaseNatureFragment<FragmentMineWorkI2vBinding, MineWorkI2VVM>() {
    /**
     * Reads the base class binding on every access instead of keeping its own reference.
     */
    private val binding get() = getBinding()

    /**
     * Passes false for attachToParent because the fragment machinery adds the returned root view
     * to the container itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineWorkI2vBinding {
        return FragmentMineWorkI2vBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // The adapter and the refresh handler are set up first, so a refresh started by the
        // observer or by initData already has a list to fill.
        setupList()
        binding.apply {
            backButton.setOnClickListener { onBackClick(this@MineWorkI2VFragment, it) }
            deleteButton.setOnClickListener { onDeleteClick(this@MineWorkI2VFragment, it) }
        }

        // The emitted value is not used; any emission reloads the list from the first page.
        viewModel.refreshState.observe(viewLifecycleOwner) { onRefreshStateChanged(this, it) }
    }

    override fun initData() {
        // 设置I2V完成回调
        I2VHelper.completionCallback = {
            binding.refreshLayout.post {
                binding.refreshLayout.refresh()
            }
        }
        
        // Starts the first load; the empty check in onRefresh treats index 1 as this first page.
        binding.refreshLayout.refresh()
    }

    private fun setupList() {
        // Two columns, with 8dp horizontal and 12dp vertical dividers between cells.
        binding.recyclerView.grid(2).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(8.dpToPx(binding.recyclerView.context))
        }.divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(12.dpToPx(binding.recyclerView.context))
        }.setup {
            addType<I2VWorkItem>(R.layout.item_mine_work_list_i2v)

            onClick(R.id.iv_cover) {
                val item = getModel<I2VWorkItem>()
                // In toggle mode a tap only flips the item's selection in the view model;
                // setChecked then triggers onChecked, which rebinds the row so its checkbox reads
                // the new state.
                if (toggleMode) {
                    viewModel.toggleSelected(item.id)
                    setChecked(layoutPosition, viewModel.isSelected(item.id))
                    return@onClick
                }
                EventTracker5.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker5.buildEventJson(
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        null, null, 0, null, 
                        StringDecoder.decode(""), 
                        null, null, 0L, null, null, null, null, 0
                    )
                )
                
                // Only status 1 opens the result page; taps on processing, failed or unknown items
                // end here after the event is tracked.
                if (item.status != 1){
                    return@onClick
                }
                launchResultPage(item)
            }
            onChecked { pos, allow, change ->
                notifyItemChanged(pos)
            }
            onBind {
                val item: I2VWorkItem = getModel<I2VWorkItem>()
                val itemBinding = ItemMineWorkListI2vBinding.bind(itemView)

                // Views are recycled, so the cover drawable is cleared on every bind to keep the
                // previous item's image from showing; the outline clips to a 12dp rounded
                // rectangle sized from the view's current width and height.
                itemBinding.ivCover.apply {
                    setImageDrawable(null)
                    scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
                    clipToOutline = true
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                            outline.setRoundRect(0, 0, view.width, view.height, 12.dpToPxF(view.context))
                        }
                    }
                }

                // Status 0 shows the processing icon and text, 1 hides both and loads the
                // thumbnail, 2 clears the cover and shows the failure icon and text.
                when (item.status) {
                    0 -> { // 处理中
                        itemBinding.stateIcon.visibility = android.view.View.VISIBLE
                        itemBinding.stateText.visibility = android.view.View.VISIBLE
                        itemBinding.stateIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_processing)
                        itemBinding.stateText.text = StringDecoder.decode("")
                        itemBinding.stateText.setTextColor(Color.WHITE)
                    }
                    1 -> { // 已完成
                        itemBinding.stateIcon.visibility = android.view.View.GONE
                        itemBinding.stateText.visibility = android.view.View.GONE
                        // The thumbnail is decoded at 160 by 120 dp; at a density of 3 that is 480
                        // by 360 pixels.
                        Glide.with(context)
                            .load(item.thumbUrl)
                            .override(160.dpToPx(context), 120.dpToPx(context)).into(itemBinding.ivCover)
                    }
                    2 -> { // 失败
                        itemBinding.ivCover.setImageDrawable(null)
                        itemBinding.stateIcon.visibility = android.view.View.VISIBLE
                        itemBinding.stateText.visibility = android.view.View.VISIBLE
                        itemBinding.stateIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_fail)
                        itemBinding.stateText.text = StringDecoder.decode("")
                        itemBinding.stateText.setTextColor(android.graphics.Color.parseColor(StringDecoder.decode("")))
                    }
                    else -> {
                        itemBinding.ivCover.setImageDrawable(null)
                    }
                }
                
                itemBinding.apply {
                    // The checkbox shows only in toggle mode, and its state comes from the view
                    // model by id, so it stays right after the row is recycled.
                    checkBox.visibility = if(toggleMode) android.view.View.VISIBLE else android.view.View.GONE
                    checkBox.isSelected = viewModel.isSelected(item.id)
                }
            }
            // Fires when the adapter's toggle mode changes; rebinding each reported position shows
            // or hides its checkbox.
            onToggle { pos, allow, change ->
                notifyItemChanged(pos)
            }
        }

        binding.refreshLayout.onRefresh {
            scope {

                // index is the page being requested; a pull-to-refresh starts again from page 1
                // and loading more advances it.
                val (list, hasMore) = viewModel.loadWorks(index)
                // The empty view shows only when page 1 comes back empty; an empty later page
                // leaves it hidden.
                binding.emptyView.visibility = if(list.isEmpty()&&index==1){
                    android.view.View.VISIBLE
                }else{
                     android.view.View.GONE
                }
                // The hasMore result tells the layout whether another page may be requested.
                addData(list) { hasMore }
            }
        }
    }

    private fun onBackClick(fragment: MineWorkI2VFragment, it: android.view.View) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""), 
                StringDecoder.decode(""), 
                StringDecoder.decode(""), 
                StringDecoder.decode(""), 
                null, null, 0, null, 
                StringDecoder.decode(""), 
                null, null, 0L, null, null, null, null, 0
            )
        )
        
        // Finishes the whole host activity, not just this fragment.
        fragment.requireActivity().finish()
    }

    private fun onDeleteClick(fragment: MineWorkI2VFragment, it: android.view.View) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""), 
                StringDecoder.decode(""), 
                StringDecoder.decode(""), 
                StringDecoder.decode(""), 
                null, null, 0, null, 
                StringDecoder.decode(""), 
                null, null, 0L, null, null, null, null, 0
            )
        )
        
        // The event is tracked even when nothing is selected, but the confirmation dialog opens
        // only if at least one work is selected.
        if (!fragment.viewModel.hasSelected()) return

        XPopup.Builder(fragment.requireContext()).asCustom(
            MineWorkDeleteDialog(
                fragment.requireContext(),
                tag = PageTag(StringDecoder.decode("")) ,
                deleteCallback = { result ->
                    if (result == 0) {
                        // Only a dialog result of 0 deletes; any other result leaves the selection
                        // as it was.
                        fragment.viewModel.deleteSelected()
                    }
                })
        ).show()
    }

    private fun onRefreshStateChanged(fragment: MineWorkI2VFragment, data: Boolean?) {

        fragment.binding.refreshLayout.refresh()
    }

    private fun launchResultPage(item: I2VWorkItem) {
        try {
            // Runs in the view's lifecycle scope so the material-name lookup and the launch stop
            // if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                val taskDescription = I2VHelper.getMaterialNameById(item.materialId)
                // The result page gets the item's thumbnail as its cover, its works URL as the
                // video and the looked-up material name as its source.
                I2VResultActivity.I2VResultLauncher.startWithoutAutoPlay(
                    context = requireContext(),
                    result = I2VTaskResultVideo(
                        coverImageUrl = item.thumbUrl,
                        url = item.worksUrl,
                    ),
                    source = taskDescription
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refreshList() {
        // Clears the view model's state, then flips the adapter's toggle mode, which rebinds rows
        // through onToggle; calling this twice returns to normal mode.
        viewModel.reset()
        binding.recyclerView.bindingAdapter.toggle()
        // The delete button stays visible only while toggle mode is on, because hasItems reports
        // that mode.
        binding.deleteButton.visibility = if (hasItems()) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清除完成回调
        I2VHelper.completionCallback = null
    }

    fun hasItems(): Boolean {
        // Returns the adapter's toggle mode rather than a count of list entries.
        return binding.recyclerView.bindingAdapter.toggleMode
    }
}
