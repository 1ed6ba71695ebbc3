/*
 * Decides where launch goes as soon as onCreate sets the layout. With a pending restart,
 * LaunchRouter dispatches from here; otherwise the launching intent is retargeted to
 * MyLauncherActivity. Either way this activity finishes.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import unnamed.AppSessionManager
import unnamed.LaunchRouter
import unnamed.StringDecoder

class LaunchDispatchAct : AppCompatActivity() {

    // 按会话状态交给路由分发，否则把当前 intent 转给 MyLauncherActivity
    private fun routeToNextScreen() {
        if (AppSessionManager.isRestartPending()) {
            Tag.log(StringDecoder.decode(""))
            LaunchRouter.dispatch(this@LaunchDispatchAct)
            finish()
        } else {
            Tag.log(StringDecoder.decode(""))
            // apply changes this activity's own intent, so its action, data and extras pass to
            // MyLauncherActivity; only the target class changes.
            val toHome = intent.apply {
                setClass(this@LaunchDispatchAct, MyLauncherActivity::class.java)
            }
            startActivity(toHome)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)
        routeToNextScreen()
    }
}
