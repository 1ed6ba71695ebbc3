/*
 * Mutable holder for a user's age text, sex text and a list of age texts.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * Description 用户基本信息
 */
@Keep
class UserInfoBean {
    /**
     * Starts empty rather than null.
     */
    var ageDescList: java.util.ArrayList<String> = ArrayList()
    var ageDesc: String? = null
    var sexDesc: String? = null
}
