package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** Scene of the events that belong to no feature of the app. */
object EventKeys {
    val EVENT_KEY = FunctionScene.UNKNOWN
}
