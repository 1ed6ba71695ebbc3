/*
 * Models one video material with its ids, thumbnail and video URLs, VIP flag and mix layouts, and
 * adapts it to the BaseBean and multi-item adapter contracts. vipStatus drives both the VIP hook
 * and the unlock type. layoutInfos is searched by layout type for the mix image and video
 * addresses.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
open class MaterialBean(
    // 视频模特编码
    val modelCode: String? = "",
    val gender: Int = -1,
    // 活动Id
    val activityId: String? = "",
    // 视频id
    val materialId: String? = "",
    // 视频名称
    val name: String? = "",
    // 缩略图
    val thumbUrl: String? = "",
    // 视频编号
    val videoNo: String? = "",
    // 视频url
    val videoUrl: String? = "",
    // 会员免费
    val vipStatus: Int = 0,
    // 是否选中
    var isClick: Boolean = false,
    // mix使用
    val layoutInfos: List<ImgStickerLayout> = listOf(),
    val faceType: Int = 0,
    val photoFaceResp: PhotoFaceResp? = null,
    var redirectInfo: List<RedirectInfo>? = null
) : BaseBean(), MultiItemEntity {
    fun isDualFaceType(): Boolean {
        return faceType == 1
    }

    /**
     * vipStatus 1 means a VIP unlock, and 0 or any other value falls back to an ad unlock.
     */
    fun unlockType(): UnlockType = if (vipStatus == 1) UnlockType.VIP else UnlockType.AD

    override fun getExecId(): String {
        return videoNo ?: ""
    }

    override fun getExecVipFeatures(): Int {
        return vipStatus
    }

    /**
     * Always view type 0, whatever the material.
     */
    override val itemType: Int get() {
        return 0
    }

    /**
     * Returns the url of the first layout with type 2. For example, types [1, 2] return the second
     * layout's url, and no match gives an empty string.
     */
    fun getMixImgUrl(): String {
        if (layoutInfos.isNotEmpty()) {
            return layoutInfos.firstOrNull {
                it.type == 2
            }?.url ?: ""
        }
        return ""
    }

    /**
     * Uses the same search as getMixImgUrl, but for type 1 layouts.
     */
    fun getMixVideoUrl(): String {
        if (layoutInfos.isNotEmpty()) {
            return layoutInfos.firstOrNull {
                it.type == 1
            }?.url ?: ""
        }
        return ""
    }

    override fun getExtName(): String {
        return name ?: ""
    }
}
