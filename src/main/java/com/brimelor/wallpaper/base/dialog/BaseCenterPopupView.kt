/*
 * A center popup base that ties event-bus subscription to the popup lifecycle, registering after
 * the parent's creation and unregistering after its destruction.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.EventBusHelper

open class BaseCenterPopupView (mContext: Context) : CenterPopupView(mContext){

    override fun onCreate() {
        super.onCreate()
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
}
