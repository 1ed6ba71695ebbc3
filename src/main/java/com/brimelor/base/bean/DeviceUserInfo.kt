package com.brimelor.base.bean

import androidx.annotation.Keep

/** The device user the backend's device login returns: VIP flag (1 = VIP) and VIP end date. */
@Keep
class DeviceUserInfo {
    var vip: Int = 0
    var vipDate: String? = null
}
