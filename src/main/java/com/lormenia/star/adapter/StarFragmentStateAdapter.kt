/*
 * Backs a three-page ViewPager2 in which getTabTitle and createFragment share one position
 * mapping. Position 0 is the main page, position 1 is the gallery, and any other position gives
 * the third page.
 */
package com.lormenia.star.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lormenia.star.StarMineFragment
import com.lormenia.star.gallery.StarGalleryFragment
import com.lormenia.star.main.StarMainFragment

class StarFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        // This count must stay in step with the explicit branches below, because any extra
        // position would fall into the else branch and repeat the third page.
        return 3
    }

    /**
     * Positions other than 0 and 1, including negative ones, fall through to the third title,
     * mirroring createFragment.
     */
    fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> {
                "首页"
            }
            1 -> {
                "星球图库"
            }
            else -> {
                "我的"
            }
        }
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                StarMainFragment()
            }
            1 -> {
                StarGalleryFragment()
            }
            else -> {
                StarMineFragment()
            }
        }
    }
}
