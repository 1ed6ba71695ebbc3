package com.dalritro.pipi.wallpaper.widget

/** Which widget an "add widget" request was for; [code] comes back in the pin callback. */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1)
}
