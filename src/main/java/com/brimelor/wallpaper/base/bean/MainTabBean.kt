/*
 * Holds a nullable list of tabs and two flags, both true by default.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

import java.util.ArrayList

import unnamed.StringDecoder

@Keep
class MainTabBean {
    var tabList: ArrayList<MainTab>? = null
    var naturalStatus = true

    var controlAppStyle = true

    /**
     * Only the tab list appears in this text; neither flag does.
     */
    override fun toString(): String = StringDecoder.decode("") +
            tabList + ")"

}
