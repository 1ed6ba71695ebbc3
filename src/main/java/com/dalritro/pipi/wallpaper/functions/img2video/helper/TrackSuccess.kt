/*
 * Runs trackSuccessDetail inside its own coroutineScope for the given material id.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.coroutineScope

internal suspend fun trackSuccessTask(materialId: Int?) {
    coroutineScope {
        trackSuccessDetail(materialId)
    }
}
