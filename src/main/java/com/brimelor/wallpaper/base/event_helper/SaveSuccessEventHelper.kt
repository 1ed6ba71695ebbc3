/*
 * An event payload carrying the unlock scene, ageId and source page; the strings start empty and
 * the page null until set.
 */
package com.brimelor.wallpaper.base.event_helper

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.bean.PageTag

class SaveSuccessEventHelper : EventHelper() {
    /**
     * 解锁场景
     */
    var unlockScene: String = ""

    var ageId: String = ""

    /**
     * 来源页面
     */
    var fromPage: PageTag? = null
}
