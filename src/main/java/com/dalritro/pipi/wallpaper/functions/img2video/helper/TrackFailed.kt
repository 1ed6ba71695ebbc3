package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.runInScope

internal suspend fun trackFailed(materialId: Int?, failMsg: String) {
    runInScope {
        trackFailedDetail(materialId, failMsg)
    }
}
