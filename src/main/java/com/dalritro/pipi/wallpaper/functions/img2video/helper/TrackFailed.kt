/*
 * Runs trackFailedDetail inside its own coroutineScope, passing the material id and failure
 * message through.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.coroutineScope

internal suspend fun trackFailedTask(materialId: Int?, failMsg: String) {
    coroutineScope {
        trackFailedDetail(materialId, failMsg)
    }
}
