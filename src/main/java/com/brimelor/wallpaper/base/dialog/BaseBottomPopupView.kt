/*
 * A bottom popup base that registers itself with EventBusHelper before the popup's own creation
 * and unregisters after destruction, so subclasses receive events while open.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import unnamed.EventBusHelper

open class BaseBottomPopupView (mContext: Context) : BottomPopupView(mContext){


    override fun onCreate() {
        EventBusHelper.register(this)
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
}
