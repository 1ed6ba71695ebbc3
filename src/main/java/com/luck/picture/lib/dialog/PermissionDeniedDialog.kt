/*
 * A centred popup tells the user that a permission was denied, with a message chosen by the
 * DetainScene it was given. It has a settings button and a cancel button. Each button calls its
 * matching Callback method and then dismisses the popup. The companion's show builds the popup
 * through an XPopup builder and displays it, and child views are found once and then kept by id.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class PermissionDeniedDialog(
    context: Context,
    scene: DetainScene,
    callback: Callback
) : BaseCenterPopupView(context) {

    @JvmField
    var findViewCache: MutableMap<Int, View> = LinkedHashMap()

    var mContext: Context = context
    var scene: DetainScene = scene
    var callback: Callback = callback

    /**
     * Each button tap calls exactly one of these methods, and it runs before the popup is
     * dismissed.
     */
    interface Callback {
        fun onSettingClick()
        fun onCancel()
    }

    companion object {
        fun show(
            activity: Context,
            scene: DetainScene,
            listener: Callback
        ) {
            // Nothing is returned, so a caller of show cannot keep a reference to the popup or
            // dismiss it later.
            XPopup.Builder(activity)
                .asCustom(
                    PermissionDeniedDialog(activity, scene, listener)
                )
                .show()
        }

        private fun onCancelClickHandler(
            self: PermissionDeniedDialog,
            view: View
        ) {
            // The callback runs first, so the listener acts while the popup is still showing.
            self.callback.onCancel()
            self.dismiss()
        }

        private fun onSettingClickHandler(
            self: PermissionDeniedDialog,
            view: View
        ) {
            // The order matches the cancel handler: notify the listener first, then dismiss.
            self.callback.onSettingClick()
            self.dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_denied
    }

    override fun onCreate() {
        super.onCreate()

        // Used as an expression with no else branch, this when must cover every DetainScene value.
        // Adding a value to DetainScene therefore requires a new branch here.
        findCachedViewById(R.id.tvInfo).let {
            (it as TextView).text =
                when(scene){
                    DetainScene.IMAGE -> StringDecoder.decode("")
                    DetainScene.CAMARE -> StringDecoder.decode("")
                }
        }

        // The casts here and below throw if the id is missing from the layout, because the lookup
        // then returns null.
        findCachedViewById(R.id.tvSet).let {
            (it as TextView).setOnClickListener { v ->
                onSettingClickHandler(this, v)
            }
        }

        findCachedViewById(R.id.tvCancel).let {
            (it as TextView).setOnClickListener { v ->
                onCancelClickHandler(this, v)
            }
        }

    }

    fun clearFindViewByIdCache() {
        findViewCache.clear()
    }

    // Looks up child views by id and keeps the ones found.
    fun findCachedViewById(id: Int): View? {
        var view = findViewCache[id]
        // A null lookup is not stored, so an absent id is searched again on each call.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                findViewCache[id] = view
            }
        }
        return view
    }
}
