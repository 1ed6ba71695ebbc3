package com.brimelor.base.ab

import androidx.annotation.Keep

/** The group ([markNum]) this device is in for one AB experiment ([experimentId]). */
@Keep
class CodeBean {
    var experimentId: Int = 0
    var markNum: Int = 0
}
