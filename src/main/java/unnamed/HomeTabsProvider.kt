/*
 * Builds the tab list and remembers which fragment class should be reselected. Each tab pairs a
 * title, a fragment and icon resources. getTabs chooses one of three layouts. Verified accounts
 * whose stored config equals a decoded value get the helper's list. Other verified accounts get
 * three or four tabs built here, and unverified accounts get four fixed tabs.
 * setLastFragmentClassName stores a class name that findLastFragmentIndex reads once to find the
 * matching tab.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.dd.star.R
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePlaceholderFragment
import com.dalritro.pipi.wallpaper.functions.video_face_change.ChangeFaceFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment

object HomeTabsProvider {

    /**
     * If navigation returns null or something that is not a Fragment, a bare Fragment is used, so
     * the tab still has a fragment.
     */
    private fun createRouteFragment(): Fragment {
        return ARouter.getInstance().build(StringDecoder.decode("")).navigation() as? Fragment
            ?: Fragment()
    }

    /**
     * Falls back to an empty list when there is no helper or the helper returns null, so callers
     * always get a non-null list.
     */
    private fun getTabsFromHelper(): ArrayList<TabBean> {
        return NatureTabHelperHolder.getHelper()?.getTabs() ?: arrayListOf()
    }

    /**
     * An empty string means nothing is pending; findLastFragmentIndex resets it to empty after
     * each read.
     */
    private var lastFragmentClassName = ""

    fun setLastFragmentClassName(className: String) {
        lastFragmentClassName = className
    }

    fun getTabs(): ArrayList<TabBean> {
        val tabs = arrayListOf<TabBean>()
        // This branch returns the helper's list directly and skips every tab built below.
        if (AppSessionManager.isAccountVerified() && AppConfig2.getStoredValue() == StringDecoder.decode("")) {
            return getTabsFromHelper()
        }
        if (AppSessionManager.isAccountVerified()) {
            // 首页
            tabs.add(TabBean().apply {
                title = StringDecoder.decode("")
                fragment = NatureHomeFragment()
                iconRes = R.mipmap.bczu
                selectedIconRes = R.mipmap.bcww
            })
            tabs.add(TabBean().apply {
                title = StringDecoder.decode("")
                fragment = createRouteFragment()
                iconRes = R.mipmap.ulnu
                selectedIconRes = R.mipmap.ulk3
            })
            // This tab is added only for one stored config value. It holds an empty Fragment and
            // reuses the previous tab's icons, giving four tabs instead of three.
            if (AppConfig2.getStoredValue() == StringDecoder.decode("")) {
                tabs.add(TabBean().apply {
                    title = StringDecoder.decode("")
                    fragment = Fragment()
                    iconRes = R.mipmap.ulnu
                    selectedIconRes = R.mipmap.ulk3
                })
            }
            // 我的
            tabs.add(TabBean().apply {
                title = StringDecoder.decode("")
                fragment = NatureMineFragment()
                iconRes = R.mipmap.bc9f
                selectedIconRes = R.mipmap.bc_p
            })
        } else {
            tabs.add(TabBean().apply {
                title = StringDecoder.decode("")
                // Both face-change tabs use ChangeFaceFragment and differ only in the scene passed
                // to setScene.
                fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                iconRes = R.mipmap.bctt
                selectedIconRes = R.mipmap.bccg
            })
            tabs.add(TabBean().apply {
                title = StringDecoder.decode("")
                fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                iconRes = R.mipmap.bco8
                selectedIconRes = R.mipmap.bc79
            })
            tabs.add(TabBean().apply {
                title = StringDecoder.decode("")
                fragment = HairChangePlaceholderFragment()
                // The same icon serves both states, so this tab looks the same when selected.
                iconRes = R.mipmap.zry_
                selectedIconRes = R.mipmap.zry_
            })
            tabs.add(TabBean().apply {
                title = StringDecoder.decode("")
                fragment = MineFragment()
                iconRes = R.mipmap.bcnu
                selectedIconRes = R.mipmap.bck3
            })
        }
        return tabs
    }

    /**
     * Reads and clears the pending name, so a second call without a new setLastFragmentClassName
     * returns 0. Tabs without a fragment never match. Example: a match on the third tab returns 2,
     * and no match returns 0.
     */
    fun findLastFragmentIndex(tabs: List<TabBean>): Int {
        val name = lastFragmentClassName
        lastFragmentClassName = ""
        val index = tabs.indexOfFirst { tab ->
            tab.fragment?.let { name == it::class.java.name } ?: false
        }
        return if(index >= 0) index else 0
    }
}
