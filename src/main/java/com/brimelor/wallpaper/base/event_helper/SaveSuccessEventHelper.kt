package com.brimelor.wallpaper.base.event_helper

import com.brimelor.wallpaper.base.EventHelper

class SaveSuccessEventHelper : EventHelper() {
    /**
     * 解锁场景
     */
    var unlockScene: String = ""

    var ageId: String = ""
}
