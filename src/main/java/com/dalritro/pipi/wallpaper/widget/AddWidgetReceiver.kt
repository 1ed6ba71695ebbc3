/*
 * Handles the broadcast sent after a widget pin request completes. It reads the request code from
 * the intent, logs it, and sends a tracking event built from fixed decoded strings only when the
 * code matches the quick-entry request.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.EventTracker5
import unnamed.StringDecoder

class AddWidgetReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val extraRequestCode: String = StringDecoder.decode("")
        @JvmField
        val quickEntryKey: String = StringDecoder.decode("")
    }

    private fun showQuickEntry(code: AddWidgetRequestCode) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            ))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing extra gives 0 and a null intent gives null, and neither matches the
        // quick-entry code, so no event is sent.
        val code: Int? = intent?.getIntExtra(extraRequestCode, 0)
        Tag.defaultTag(StringDecoder.decode("") + code)
        val quickEntryCode = AddWidgetRequestCode.QUICK_ENTRY.code
        if (code == quickEntryCode) {
            showQuickEntry(AddWidgetRequestCode.QUICK_ENTRY)
        }
    }
}
