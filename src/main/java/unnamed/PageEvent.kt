package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** EventBus event: show the main tab holding the fragment [className], at the page of [scene]. */
class PageEvent(val className: String, val scene: FunctionScene = FunctionScene.UNKNOWN)
