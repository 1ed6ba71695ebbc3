package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import androidx.lifecycle.ViewModel

/**
 * 双人换脸详情页：素材列表由 Intent 传入，页面无额外状态
 */
class DualFaceDetailVM : ViewModel()
