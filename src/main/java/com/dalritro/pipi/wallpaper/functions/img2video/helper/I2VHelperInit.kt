/*
 * Suspends until I2VHelper.queryTaskInQueue returns, so callers can await that queue check.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

suspend fun initI2VHelper() {
    I2VHelper.queryTaskInQueue()
}
