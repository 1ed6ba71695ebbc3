package com.brimelor.base.ad.bean

/** 广告开关接口返回：adOpenState 0 关闭，1 开启 */
data class AdBean(val adOpenState: Int? = null)
