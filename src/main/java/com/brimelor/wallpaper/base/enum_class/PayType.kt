package com.brimelor.wallpaper.base.enum_class

import unnamed.StringDecoder

/** Payment channel; [code] goes to the purchase SDK, [des] is the reported name. */
enum class PayType(val code: Int, val des: String) {
    NONE(0, StringDecoder.decode("")),
    WX(1, StringDecoder.decode("")),
    ALI(2, StringDecoder.decode(""))
}
