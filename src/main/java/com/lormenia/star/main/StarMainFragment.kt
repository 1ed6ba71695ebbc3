/*
 * Shows stars from StarMainVM in a banner without autoplay and opens the detail screen for a
 * tapped item or, on confirm, for the selected page. initData starts the load, then feeds each
 * non-empty list emitted into the banner.
 */
package com.lormenia.star.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lormenia.star.databinding.StarFragmentMainBinding
import com.lormenia.star.main.adapter.StarMainBannerAdapter
import com.lormenia.star.main.vm.StarMainVM
import com.brimelor.wallpaper.base.BaseNatureFragment
import kotlinx.coroutines.launch

class StarMainFragment : BaseNatureFragment<StarFragmentMainBinding, StarMainVM>() {
    /**
     * banner当前选中页的position
     */
    private var currentPosition = 0

    private val bannerAdapter = StarMainBannerAdapter()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StarFragmentMainBinding = StarFragmentMainBinding.inflate(inflater, container, false)

    override fun initView() {
        getBinding().banner.setAutoPlay(false)
            .setLifecycleRegistry(lifecycle)
            .setAdapter(bannerAdapter)
            .create()

        // position indexes the view model's current list, which matches the banner since the
        // banner is filled from it.
        getBinding().banner.setOnItemClickListener { _, position ->
            StarMainDetailActivity.start(requireContext(), viewModel.starList.value[position])
        }

        // Keeps the selected page for confirm; it starts at 0.
        getBinding().banner.addOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
            }
        })

        getBinding().confirm.setOnClickListener {
            StarMainDetailActivity.start(requireContext(), viewModel.starList.value[currentPosition])
        }
    }

    override fun initData() {
        viewModel.initData(requireContext())
        // Collection runs in the fragment's lifecycleScope and stops when that lifecycle is
        // destroyed.
        lifecycleScope.launch {
            viewModel.starList.collect {
                // Empty lists are skipped, so the banner keeps its last non-empty data.
                if (it.isNotEmpty()) {
                    getBinding().banner.setDatas(it)
                }
            }
        }
    }
}
