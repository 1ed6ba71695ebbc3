package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import unnamed.EventBusHelper

open class BaseBottomPopupView (mContext: Context) : BottomPopupView(mContext){


    override fun 嚫垜曓嚫垜垜() {
        EventBusHelper.register(this)
        super.嚫垜曓嚫垜垜()
    }

    override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
        EventBusHelper.unregister(this)
    }
}
