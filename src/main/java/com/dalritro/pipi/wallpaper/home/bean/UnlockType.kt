package com.dalritro.pipi.wallpaper.home.bean

import unnamed.StringDecoder

/** How a material is unlocked (see [MaterialBean.vipStatus]: 0 by watching an ad, 1 VIP only); [des] is the reported name. */
enum class UnlockType(val des: String) {
    AD(StringDecoder.decode("")),
    VIP(StringDecoder.decode(""))
}
