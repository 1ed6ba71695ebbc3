/*
 * Shows a picked image next to a horizontal list of art filters grouped under category tabs, and
 * swaps the preview for a filter's result when one is chosen. The companion `start` opens an image
 * picker and launches this screen with the chosen media and a filter name as intent extras.
 * `initView` wires the list and shows the original image, and `initData` asks the presenter to
 * load filters. The presenter reports back through `showFilters`, `showCategories` and
 * `showSelection`. Item clicks go to the presenter, which is detached in `onDestroy`.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem
import com.bumptech.glide.Glide
import unnamed.ImageSelectorHelper
import unnamed.OnResultCallback
import unnamed.StringDecoder

class ArtFilterExecAct : BaseActivity(), ArtFilterView {

    /**
     * Built on first use, in `initEvent` or `initData`, and attached to this activity at that
     * moment.
     */
    private val presenter by lazy {
        ArtFilterPresenter().also {
            it.attachView(this)
        }
    }

    /**
     * Null when the extra is missing, and then item clicks do nothing.
     */
    private val media by lazy {
        intent.getParcelableExtra<LocalMedia>(StringDecoder.decode(""))
    }

    /**
     * Created with the activity so `initView`, `initEvent` and the presenter callbacks all share
     * one adapter and its selected index.
     */
    private val adapter = ArtFilterListAdapter()

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.rvFilter).apply {
            layoutManager = LinearLayoutManager(this@ArtFilterExecAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ArtFilterExecAct.adapter
        }
        // The unfiltered image is shown until a filter is selected.
        loadPreview()
    }

    private fun loadPreview() {
        try {
            val uri = Uri.parse(media?.path)

            Glide
                .with(this)
                .load(uri)
                .into(findViewById(R.id.imgPreView))

        } catch (e: Exception) {
            // A failure to parse or load is only printed, and the preview is left as it was.
            e.printStackTrace()
        }
    }

    override fun showFilters(data: List<FilterItem>) {
        // Copies the data into a new `ArrayList`, so the adapter holds its own mutable list rather
        // than the caller's.
        adapter.setList(
                arrayListOf<FilterItem>().also {
                    it.addAll(data)
                }
        )
    }

    override fun showCategories(data: List<FilterCategory>) {
        findViewById<TabLayout>(R.id.tlCategory).also { tlCategory ->
            TabLayoutMediator2(tlCategory,findViewById<RecyclerView>(R.id.rvFilter),data.size,null,0,false, object : TabLayoutMediator2.TabConfigurationStrategy{
                // Builds one custom tab view per category and returns that category's colour in
                // the array.
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray {
                    val category = data[position]
                    val view = LayoutInflater.from(this@ArtFilterExecAct).inflate(R.layout.layout_art_filter_tab,null,false)
                    tab.setCustomView(view)
                    view.findViewById<TextView>(R.id.tvTabItem)
                        ?.text = category.name
                    // Only tab 0 starts styled as selected; later changes are restyled by the
                    // listener set in `initEvent`.
                    setTabSelected(tab,position == 0)
                    return intArrayOf(category.color)

                }
            }).attach()
            // Preselect the tab whose name was passed in; falls back to the first tab
            val selectedIndex = data.indexOfFirst { it.name == intent.getStringExtra(StringDecoder.decode("")) }.takeIf { it >0 } ?: 0
            // Posted to run on a later main-thread pass, so the selection is applied after
            // `attach` has built the tabs. For example, a name match at index 2 selects tab 2,
            // while no match (-1) selects tab 0.
            tlCategory.post {
                tlCategory.selectTab(tlCategory.getTabAt(selectedIndex))
            }

        }
    }

    override fun showSelection(data: ArtFilterPresenter.FilterSelection) {
        // A locked filter keeps the original image. Otherwise the result URL is loaded, or an
        // empty string if there is no result.
        if (data.isLocked){
            loadPreview()
        }else{
            Glide.with(this)
                .load(data.filter.resultBean?.resultUrl ?: "")
                .into(findViewById(R.id.imgPreView))
        }
        adapter.setSelectedPosition(data.position)
        // Rebinds every row so the old highlight is cleared as well as the new one drawn.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun initEvent() {
        super.initEvent()
        adapter.setOnItemClickListener { _, _, position ->
            media?.let { presenter.selectFilter(this, it, position) }
        }
        findViewById<TabLayout>(R.id.tlCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Null tabs are ignored.
                tab?:return
                setTabSelected(tab,true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?:return
                setTabSelected(tab,false)
            }
        })

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btSave).setOnClickListener {
            // The presenter receives the activity as its context.
            presenter.saveResult(this)
        }

    }

    override fun initData() {
        super.initData()
        presenter.loadFilters()
    }

    override fun getLayoutId() = R.layout.act_art_filter

    private fun setTabSelected(tab:TabLayout.Tab,isSelected:Boolean){
        // Tabs without a custom view are skipped. The text colour depends on selection, and the
        // marker view shows only for the selected tab.
        val view = tab.customView ?:return
        view.findViewById<TextView>(R.id.tvTabItem)
            ?.setTextColor(Color.parseColor(StringDecoder.decode(if (isSelected) "" else "")))
        view.findViewById<View>(R.id.vTabItem)
            ?.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    companion object{
        // Lets the user pick an image, then opens this screen with it
        fun start(context: Context,filterName:String){
            // Without an Activity no picker is opened.
            if (context !is Activity) return
            ImageSelectorHelper.selectMedia(
                    context,
                    ImageSelectorHelper.SelectorParams(
                            fromPage = PageTag(StringDecoder.decode(""))
                    ),
                    object : OnResultCallback {
                        override fun onResult(media: LocalMedia) {
                            // These extras are the ones read back by `media` and in
                            // `showCategories`.
                            val intent = Intent(context, ArtFilterExecAct::class.java)
                            intent.putExtra(StringDecoder.decode(""),media)
                            intent.putExtra(StringDecoder.decode(""),filterName)
                            context.startActivity(intent)
                        }

                        // Cancelling the picker does not open the screen.
                        override fun cancel() {
                        }
                    })
        }
    }

}
