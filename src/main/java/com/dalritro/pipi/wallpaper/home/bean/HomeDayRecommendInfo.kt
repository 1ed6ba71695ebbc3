/*
 * Mutable holder for a day string, recommendation text, and renew flag.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class HomeDayRecommendInfo {
    var renew = false
    var dayStr = ""
    var recommendDoc = ""
}
