package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * Description 话题壁纸数据集
 */
@Keep
class TopicWallPaperBean {
    var id = 0//话题id
    var bgImgUrl = ""  //背景图
    var tagName = "" //话题名称
    var tagDes = "" //话题描述
    /**已关注话题人数  */
    var concernCount = ""
    var alreadyConcern = false //是否关注了本话题 true 关注  false 未关注
    var wallpaperList: java.util.ArrayList<WallPaperBean>? = null
}
