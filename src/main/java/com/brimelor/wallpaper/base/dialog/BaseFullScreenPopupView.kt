/*
 * A full-screen popup base that subscribes to EventBusHelper once the parent creation finishes and
 * unsubscribes after destruction, scoping events to the popup's lifetime.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.EventBusHelper

open class BaseFullScreenPopupView (mContext: Context) : FullScreenPopupView(mContext){

    override fun onCreate() {
        super.onCreate()
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
}
