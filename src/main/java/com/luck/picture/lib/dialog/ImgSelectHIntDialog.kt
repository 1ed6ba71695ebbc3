/*
 * A centred popup shows a one-button hint, and the button just closes it. Showing and dismissing
 * the popup each send a tracking event tagged with the scene's type and name. Every dismissal also
 * stores a true flag in preferences under HINT_SHOWN_KEY, and isHintShown reads a preference flag
 * back. Child views are found once and then kept by id.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventParamBuilder
import unnamed.HintTracker
import unnamed.PrefsHelper
import unnamed.StringDecoder

class ImgSelectHIntDialog(
    mContext: Context,
    scene: FunctionScene,
) : BaseCenterPopupView(mContext) {

    /**
     * Maps a view id to the view found for it. Only successful lookups are stored, and
     * clearFindViewByIdCache empties the map.
     */
    @JvmField
    var findViewCache: MutableMap<Int, View> = LinkedHashMap()

    private var mContext: Context = mContext
    val scene: FunctionScene = scene

    companion object {
        @JvmField
        val HINT_SHOWN_KEY: String = StringDecoder.decode("")

        /**
         * The button only dismisses. The flag write and the dismiss event live in onDismiss, so
         * they run however the popup is closed.
         */
        private fun onSureClick(dialog: ImgSelectHIntDialog, v: View) {
            dialog.dismiss()
        }

        /**
         * Returns false when no value is stored under the key.
         */
        fun isHintShown(ctx: Context): Boolean {
            return PrefsHelper.getBoolean(ctx, StringDecoder.decode(""), false)
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_img_select_hint

    override fun onShow() {
        super.onShow()
        HintTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            "",
            EventParamBuilder.sceneType(scene),
            "",
            EventParamBuilder.sceneName(scene)
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // The flag is written on every dismissal, not only when the button is tapped.
        PrefsHelper.putBoolean(mContext, HINT_SHOWN_KEY, true)

        HintTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            "",
            EventParamBuilder.sceneType(scene),
            "",
            EventParamBuilder.sceneName(scene)
        )
    }

    /**
     * The button is wired after super.onCreate(). The cast throws if tvSure is missing from the
     * layout, because the lookup then returns null.
     */
    override fun onCreate() {
        super.onCreate()
        (findCachedViewById(R.id.tvSure) as TextView).setOnClickListener { view ->
            onSureClick(this, view)
        }
    }

    fun clearFindViewByIdCache() {
        findViewCache.clear()
    }

    // Looks up child views by id and keeps the ones found.
    fun findCachedViewById(id: Int): View? {
        var view = findViewCache[id]
        // A miss is not cached, so a missing id is searched again on each call.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                findViewCache[id] = view
            }
        }
        return view
    }
}
