package unnamed

import androidx.fragment.app.Fragment

/** One bottom tab of the main screen: title, page and its two icons. */
class TabBean {
    var title: String = ""
    var fragment: Fragment? = null
    var iconRes: Int = 0
    var selectedIconRes: Int = 0
}
