/*
 * Describes one wallpaper entry with its download and like counts, image addresses and element
 * groups. It also exposes the entry to the BaseBean hooks and to a multi-type list adapter. The
 * constructor type picks the adapter view type, and id and vipFeatures feed the exec id and VIP
 * hooks.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
class LandingBean(
    var type: Int = 0
) : BaseBean(), MultiItemEntity {
    var auhor: String? = null//作者信息
    var downloadCount = 0//下载次数
    var elementGroup = ArrayList<LandingElementGroupBean>()//元素分组
    var id: Int = 0//元素ID
    var likeCount = 0//点赞次数
    var previewImage: String? = null//预览图地址
    var sourceImage: String? = null//原图地址
    var size = 0//元素数
    var vipFeatures: Int = 0
    var wallpaperName: String? = null//名称
    var userMake = false
    var make = false

    /**
     * Builds a one-line dump by joining StringDecoder.decode results with every field in
     * declaration order, then appending a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type +
                StringDecoder.decode("") + auhor +
                StringDecoder.decode("") + downloadCount +
                StringDecoder.decode("") + elementGroup +
                StringDecoder.decode("") + id +
                StringDecoder.decode("") + likeCount +
                StringDecoder.decode("") + previewImage +
                StringDecoder.decode("") + sourceImage +
                StringDecoder.decode("") + size +
                StringDecoder.decode("") + vipFeatures +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + userMake +
                StringDecoder.decode("") + make +
                ")"
    }

    /**
     * Turns the numeric id into text by concatenation, so id 42 gives "42" and the default gives
     * "0".
     */
    override fun getExecId(): String {
        return "" + id
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    /**
     * Always null, so no author photo comes from this bean.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    /**
     * Returns the constructor type so a multi-item adapter can choose a layout for each entry.
     */
    override val itemType: Int get() {
        return type
    }
}
