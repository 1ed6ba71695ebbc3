/*
 * Routes messages to Android's info log, and optionally to a short toast, only while
 * AppContextHolder.isEnabled() returns true; every helper ends in logAndToast.
 */
package com.brimelor.wallpaper.base.constants

import android.util.Log

import com.blankj.utilcode.util.ToastUtils

import unnamed.AppContextHolder
import unnamed.StringDecoder

object Tag {

    private val defaultToastTag = StringDecoder.decode("")
    private val defaultLogTag = StringDecoder.decode("")
    private val defaultTag = StringDecoder.decode("")
    private val extraTag = StringDecoder.decode("")

    /**
     * When the holder is disabled, nothing is logged or shown; a toast needs the holder enabled
     * and isToast true.
     */
    fun logAndToast(message: String, tag: String = defaultToastTag, isToast: Boolean = false) {
        if (AppContextHolder.isEnabled()) {
            Log.i(tag, message)
            if (isToast) {
                ToastUtils.showShort(message)
            }
        }
    }

    /**
     * Behaves like logAndToast, but the tag defaults to the log tag instead of the toast tag.
     */
    fun logWithTag(message: String, tag: String = defaultLogTag, isToast: Boolean = false) {
        logAndToast(message, tag, isToast)
    }

    /**
     * Always uses defaultTag, so callers cannot choose a tag here.
     */
    fun logWithDefaultTag(message: String, isToast: Boolean = false) {
        logAndToast(message, defaultTag, isToast)
    }

    /**
     * log, logTag and defaultTag are identical aliases, and none of them shows a toast.
     */
    fun log(message: String) = logWithDefaultTag(message)

    fun logTag(message: String) = logWithDefaultTag(message)

    fun defaultTag(message: String) = logWithDefaultTag(message)

}
