/*
 * Reads device id, network, screen and build fields through DeviceInfoUtils and Build, and turns
 * nulls into empty strings so every String getter returns a non-null value.
 */
package com.brimelor.wallpaper.base

import android.os.Build
import unnamed.AppContextHolder
import unnamed.DeviceInfoUtils
import unnamed.StringDecoder

/** This device's id, model and screen, for request headers and analytics (read through [DeviceInfoUtils]). */
object DeviceInformation {
    /**
     * The context is fetched from AppContextHolder on each call rather than stored.
     */
    private fun context() = AppContextHolder.getContext()

    fun getDeviceId(): String = DeviceInfoUtils.getDeviceId(context()) ?: ""
    /**
     * Returns the same value as getDeviceId.
     */
    fun deviceId(): String = getDeviceId()
    fun getAndroidId(): String = DeviceInfoUtils.getAndroidId(context()) ?: ""
    fun getNetworkType(): String = DeviceInfoUtils.getNetworkType(context()) ?: ""
    fun getScreenWidth(): Int = DeviceInfoUtils.getScreenWidth(context())
    fun getScreenHeight(): Int = DeviceInfoUtils.getScreenHeight(context())
    fun getScreenResolution(): String = DeviceInfoUtils.getScreenResolution(context()) ?: ""
    fun getModel(): String = Build.MODEL ?: ""
    fun getBrand(): String = Build.BRAND ?: ""
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    /** Model, brand, OS version and screen in one line. */
    fun getDeviceInfo(): String =
        listOf(getModel(), getBrand(), getOsVersion(), getScreenResolution()).joinToString(StringDecoder.decode(""))
}
