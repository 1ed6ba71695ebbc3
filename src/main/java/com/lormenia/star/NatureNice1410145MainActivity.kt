/*
 * Hosts three pages in a ViewPager2 that only changes through a TabLayout with custom tab views.
 * The pager adapter supplies the page count and tab titles. A mediator builds each tab's text,
 * color and selector icon. A listener added afterwards recolors the label and flips the icon's
 * selected state as tabs change.
 */
package com.lormenia.star

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.lormenia.star.adapter.StarFragmentStateAdapter
import com.lormenia.star.databinding.StarActivityMainBinding
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseNatureActivity

@Route(path = "/nature/NatureNice1410145StarMainPage")
class NatureNice1410145MainActivity : BaseNatureActivity<StarActivityMainBinding, ViewModel>() {

    private val pagerAdapterLazy: StarFragmentStateAdapter by lazy {
        StarFragmentStateAdapter(supportFragmentManager, lifecycle)
    }
    private val pagerAdapter: StarFragmentStateAdapter get() = pagerAdapterLazy

    override fun initView(savedInstanceState: Bundle?) {
        with(getBinding()) {
            // Swiping is off, so tapping a tab is the only way to change pages.
            viewPager.isUserInputEnabled = false
            viewPager.adapter = pagerAdapter
            // Keeps every page alive: with three pages the limit is 2. The adapter needs at least
            // two pages, because ViewPager2 rejects a limit of 0.
            viewPager.offscreenPageLimit = pagerAdapter.itemCount - 1
            // With autoRefresh and smoothScroll both false, the tabs are not rebuilt when adapter
            // data changes, and page switches jump without animation.
            TabLayoutMediator(tabLayout, viewPager, false, false) { tab, position ->
                with(tab) {
                    text = pagerAdapter.getTabTitle(position)
                    setCustomView(R.layout.star_main_tab_item)
                    // apply returns the custom view itself, so the chained lookup below finds the
                    // icon inside the same tab view.
                    customView?.apply {
                        findViewById<TextView>(R.id.tv_tab_name)?.apply {
                            text = pagerAdapter.getTabTitle(position)
                            // Colors are set here because the selection listener is registered
                            // only after attach, so the first tab's selected look must be applied
                            // by hand.
                            setTextColor(
                                if (position == 0) Color.parseColor("#1A1A1A") else Color.parseColor(
                                    "#959596"
                                )
                            )
                        }
                    }?.findViewById<ImageView>(R.id.iv_tab_icon)?.apply {
                        // The selector drawables change with the ImageView's selected state, which
                        // the handlers below toggle; every position from 2 up gets the mine
                        // selector.
                        setImageDrawable(
                            AppCompatResources.getDrawable(
                                this@NatureNice1410145MainActivity, when (position) {
                                    0 -> R.drawable.star_selector_tab_main
                                    1 -> R.drawable.star_selector_tab_gallery
                                    else -> R.drawable.star_selector_tab_mine
                                }
                            )
                        )
                    }
                }
            }.attach()

            tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
                override fun onTabSelected(tab: Tab?) {
                    tab?.let { handleTabSelected(it) }
                }

                override fun onTabUnselected(tab: Tab?) {
                    tab?.let { handleTabUnselected(it) }
                }

                override fun onTabReselected(tab: Tab?) {}
            })
        }
    }

    /**
     * Uses the same dark color as the initial selected tab, so first and later selections look
     * alike.
     */
    private fun handleTabSelected(tab: Tab) {
        tab.customView?.apply {
            findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.parseColor("#1A1A1A"))
            findViewById<ImageView>(R.id.iv_tab_icon).isSelected = true
        }
    }

    private fun handleTabUnselected(tab: Tab) {
        tab.customView?.apply {
            findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.parseColor("#959596"))
            findViewById<ImageView>(R.id.iv_tab_icon).isSelected = false
        }
    }
}
