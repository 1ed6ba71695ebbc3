package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/** One image-to-video material of the list: preview, prompt, how many pictures it takes and its sample pictures. */
@Serializable
data class I2VListItem(
    var id: Int = 0,
    var materialName: String = "",
    var prompt: String = "",
    var thumbUrl: String = "",
    var videoUrl: String = "",
    var vipStatus: Int = 0,
    /** 0 one picture, else [business.I2VUploadImgType.GROUP] */
    var imgType: Int = 0,
    /** 1: the pictures go through the face check */
    var checkFace: Int = 0,
    /** expected making time, seconds */
    var waitTime: Int = 0,
    var phToVodGraphDtos: List<I2VGraphDto>? = null,
) : java.io.Serializable

/** A sample picture of an image-to-video material. */
@Serializable
data class I2VGraphDto(
    var graphUrl: String? = null,
    var graphId: String? = null,
    var combinType: Int = 0,
) : java.io.Serializable
