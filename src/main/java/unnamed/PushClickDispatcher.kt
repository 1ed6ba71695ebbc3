package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.main.MainActivity

/** A tapped push that names no page while the main screen is running: go back to the main screen. */
object PushClickDispatcher {
    fun dispatch() {
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
    }
}
