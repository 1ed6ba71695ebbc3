/*
 * Shows the gallery list. It binds the list adapter and passes every list emitted by the view
 * model's gallery data to it. A tapped image name is turned into a mipmap resource id, which opens
 * the detail screen.
 */
package com.lormenia.star.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lormenia.star.databinding.StarFragmentGalleryBinding
import com.lormenia.star.gallery.adapter.StarGalleryListAdapter
import com.lormenia.star.gallery.vm.StarGalleryVM
import com.brimelor.wallpaper.base.BaseNatureFragment
import kotlinx.coroutines.launch

class StarGalleryFragment : BaseNatureFragment<StarFragmentGalleryBinding, StarGalleryVM>() {

    private val adapter = StarGalleryListAdapter()

    override fun initData() {
        viewModel.initData(requireContext())
        getBinding().list.adapter = adapter
        adapter.setOnImageClick { localImage ->
            val id = resources.getIdentifier(localImage, "mipmap", requireContext().packageName)
            StarGalleryDetailActivity.start(requireContext(),id)
        }
        lifecycleScope.launch {
            viewModel.galleryData.collect { dataList ->
                adapter.setList(dataList.toList())
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StarFragmentGalleryBinding {
        return StarFragmentGalleryBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun initView() {
    }

}
