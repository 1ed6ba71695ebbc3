/*
 * Feeds ViewPager2 from a list of ready fragment instances; setFragments replaces the list and
 * returns the adapter for chaining.
 */
package com.brimelor.wallpaper.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** ViewPager2 adapter over a list of fragments, set with [setFragments]. */
class ViewPagerFragmentAdapter : FragmentStateAdapter {
    private val fragments = arrayListOf<Fragment>()

    constructor(activity: FragmentActivity) : super(activity)
    constructor(fragment: Fragment) : super(fragment)

    fun setFragments(fragmentList: List<Fragment>): ViewPagerFragmentAdapter {
        // Clears first, so a second call replaces the list rather than appending to it.
        fragments.clear()
        fragments.addAll(fragmentList)
        return this
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the stored instance rather than creating a new one.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
