/*
 * Debug settings screen: on creation it fills its views with the current server type, the device
 * id and a feature flag status, then wires four clickable views to back, save server, save device
 * id and show update dialog actions. The chosen server is turned into an integer and written to
 * PreferenceStore, and the typed device id is passed to FeatureSwitch. Every view is fetched
 * through findViewCacheById, so lookups after the first return the same View object from
 * viewCache.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppContextHolder
import unnamed.FeatureSwitch
import unnamed.PreferenceStore
import unnamed.SdkFacade
import unnamed.StringDecoder

class DebugAct : Activity() {
    /**
     * Maps view ids to views already found. It is filled lazily by findViewCacheById and emptied
     * by clearViewCache.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    // 1. 服务器切换 - 保存选择并提示
    private fun saveServerSelection() {
        // Maps the checked button to a server type: rbRelease gives 1, rbPre gives 2, and any
        // other id gives 0, including -1 when nothing is checked. This is the same numbering that
        // showCurrentSettings reads back from AppContextHolder.
        val homeType = when (findViewCacheById<RadioGroup>(R.id.rgServer).checkedRadioButtonId) {
            R.id.rbRelease -> 1
            R.id.rbPre -> 2
            else -> 0
        }
        // The choice is only stored here. The label filled by showCurrentSettings is set again
        // only when onCreate runs.
        PreferenceStore.getStore().put(StringDecoder.decode(""), homeType)
        Toast.makeText(
            this@DebugAct,
            StringDecoder.decode(""),
            Toast.LENGTH_SHORT
        ).show()
    }

    // 2. 设备ID保存逻辑
    private fun saveDevicesId() {
        // The text is passed on exactly as typed, so an empty field sends an empty string to
        // FeatureSwitch.
        val input = findViewCacheById<EditText>(R.id.edtDevicesId).text.toString()
        // 保存输入的设备ID
        FeatureSwitch.setDevicesId(input)
        // 显示提示
        Toast.makeText(
            this@DebugAct,
            StringDecoder.decode(""),
            Toast.LENGTH_SHORT
        ).show()
    }

    // 3. 点击事件绑定
    private fun bindClickListeners() {
        // Each listener hands this activity and the clicked view to its own private handler.
        val appContext = this
        findViewCacheById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackClick(appContext, it)
        }
        findViewCacheById<TextView>(R.id.tvSetServer).setOnClickListener {
            onServerClick(appContext, it)
        }
        findViewCacheById<TextView>(R.id.tvSetDevicesId).setOnClickListener {
            onDevicesIdClick(appContext, it)
        }
        findViewCacheById<TextView>(R.id.tvSceneDebug).setOnClickListener {
            onSceneDebugClick(appContext, it)
        }
    }

    private fun onBackClick(DebugActint: DebugAct, viw: View?) {
        DebugActint.finish()
    }

    private fun onServerClick(DebugActint: DebugAct, viw: View?) {
        DebugActint.saveServerSelection()
    }

    private fun onDevicesIdClick(DebugActint: DebugAct, viw: View?) {
        DebugActint.saveDevicesId()
    }

    private fun onSceneDebugClick(DebugActint: DebugAct, viw: View?) {
        SdkFacade.showUpdateDialog(DebugActint)
    }

    // 4. 初始化界面数据
    override fun onCreate(s: Bundle?) {
        // The layout must be set before showCurrentSettings and bindClickListeners, because both
        // look up views that exist only after setContentView.
        super.onCreate(s)
        setContentView(R.layout.modify_layout)
        showCurrentSettings()
        bindClickListeners()
    }

    // 显示当前设置
    private fun showCurrentSettings() {
        // 显示当前选择的服务器
        findViewCacheById<TextView>(R.id.currentServer).text = when (AppContextHolder.getServerType()) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            else -> ""
        }

        // 设置RadioButton选中状态
        findViewCacheById<RadioGroup>(R.id.rgServer).check(
            when (AppContextHolder.getServerType()) {
                // Type 0 or any unknown value checks rbText, so one button is always checked after
                // creation.
                1 -> R.id.rbRelease
                2 -> R.id.rbPre
                else -> R.id.rbText
            }
        )
        // 设置设备Id
        findViewCacheById<EditText>(R.id.edtDevicesId).setText(DeviceInformation.getDeviceId())
        // Puts the cursor at the end of the filled device id. Any exception here is caught and
        // ignored, so the status text below is still set.
        try {
            findViewCacheById<EditText>(R.id.edtDevicesId).setSelection(findViewCacheById<EditText>(R.id.edtDevicesId).text.toString().length)
        } catch (e: Exception) {
        }
        // Built from three decoded pieces, with the middle piece chosen by
        // FeatureSwitch.isNaturalOn().
        val naturalStatus = StringDecoder.decode("") +
                (if (FeatureSwitch.isNaturalOn()) StringDecoder.decode("") else StringDecoder.decode("")) +
                StringDecoder.decode("")
        findViewCacheById<TextView>(R.id.tvNaturalStatus).text = naturalStatus
    }


    fun clearViewCache() {
        viewCache.clear()
    }

    // 查找控件并缓存，找不到时不缓存
    fun <T : View> findViewCacheById(viewId: Int): T {
        // A cached view is returned at once. On a miss, findViewById is tried and the result is
        // cached only when it is non-null, so a missing id is looked up again on every call.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view as T
    }

}
