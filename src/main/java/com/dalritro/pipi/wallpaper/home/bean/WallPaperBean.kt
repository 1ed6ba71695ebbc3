/*
 * Holds one wallpaper entry for a list that mixes several item layouts. The constructor's type
 * becomes the adapter's item type. Media links, counters with their display text, like and collect
 * flags, tag text, the author and an image group are all mutable fields. The getExec overrides
 * hand the id, the VIP feature value and the author to code that works against BaseBean. Computed
 * properties read the image group by position, and toString joins labels with field values.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

/**
 * Tells the shrinker to keep this class and its member names.
 */
@Keep
open class WallPaperBean(var type: Int = 0) : BaseBean(),MultiItemEntity{

    /**
     * Reads type each time it is called, so changing type later also changes the layout the
     * adapter picks for this item.
     */
    override val itemType: Int get() = type


    /**
     * Gives the numeric id as decimal text; an id of 42 yields "42".
     */
    override fun getExecId(): String ="${id}"

    var videoUrl: String? = ""
    var downloadUrl: String? = ""
    var collectNumStr: String = ""
    var collectNum: Int = 0
    var designer: String = ""
    var likeNum: Int = 0
    var likeNumStr: String = ""
    var tags: String? = "" //标签
    var downloadNum: Int = 0
    var wallpaperImg: String = ""
    var likeStatus: Boolean = false
    var id: Int = 0
    var wallpaperName: String = ""
    var categoryId: Int = 0
    var collectStatus: Boolean = false
    /**
     * Both this list and its elements can be null; bgUrl and coverUrl below handle both cases.
     */
    var imageGroup: ArrayList<BigImageBean>?=ArrayList()
    var vipFeatures: Int = 0
    var author: AuthorBean? = null
    var videoSize: String = ""
    var reSizeImg: String = ""
    var videoImg: String? = ""
    var imgUrls: ArrayList<String>? = ArrayList()
    var tagDes: String? = ""
    var tagName: String? = ""
    var tagDayStr: String? = ""
    var rowDoc: String? = ""
    var week: String? = ""
    var wds: ArrayList<KeyWordsBean> = ArrayList()
    var make: Boolean = false
    var previewImage: String? = ""
    var startPlayTime: Long = 0L

    /**
     * isSelect, isClick and isOccupy are not part of toString output.
     */
    var isSelect: Boolean = false

    var isClick: Boolean = false

    var isOccupy: Boolean = false


    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return author
    }



    //本地组装
    var localPathBean: LocalPathBean? = null


    var userMakeWallpaper: Boolean = false
    /**
     * Starts as null, unlike most string fields here, which start as "".
     */
    var userMakeWallpaperId: String? = null


    // Second image of the group, or "" when there is none
    val bgUrl: String
        get() {
            imageGroup?.let {
                // With one image the size check fails and the result is ""; with two images whose
                // second imgUrl is null, the elvis also gives "".
                return if (it.size >= 2) it[1]?.imgUrl ?: "" else ""
            }
            return ""
        }

    // First image of the group, or "" when there is none
    val coverUrl: String
        get() {
            imageGroup?.let {
                return if (it.size >= 1) it[0]?.imgUrl ?: "" else ""
            }
            return ""
        }


    /**
     * Each field is added after its decoded label; null fields print as "null" and lists print
     * through ArrayList's own toString. Fields declared after week, such as wds, make and
     * localPathBean, are left out.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type +
                StringDecoder.decode("") + getPageNo() +
                StringDecoder.decode("") + videoUrl +
                StringDecoder.decode("") + downloadUrl +
                StringDecoder.decode("") + collectNum +
                StringDecoder.decode("") + collectNumStr +
                StringDecoder.decode("") + designer +
                StringDecoder.decode("") + likeNum +
                StringDecoder.decode("") + likeNumStr +
                StringDecoder.decode("") + tags +
                StringDecoder.decode("") + downloadNum +
                StringDecoder.decode("") + wallpaperImg +
                StringDecoder.decode("") + likeStatus +
                StringDecoder.decode("") + id +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + categoryId +
                StringDecoder.decode("") + collectStatus +
                StringDecoder.decode("") + imageGroup +
                StringDecoder.decode("") + videoSize +
                StringDecoder.decode("") + reSizeImg +
                StringDecoder.decode("") + vipFeatures +
                StringDecoder.decode("") + author +
                StringDecoder.decode("") + getWallpaperExposure() +
                StringDecoder.decode("") + getWallpaperIntentionPercent() +
                StringDecoder.decode("") + imgUrls +
                StringDecoder.decode("") + tagDes +
                StringDecoder.decode("") + tagName +
                StringDecoder.decode("") + tagDayStr +
                StringDecoder.decode("") + rowDoc +
                StringDecoder.decode("") + week +
                StringDecoder.decode("") + itemType + ")"
    }


}
