package com.brimelor.wallpaper.base.enum_class

/** Where a make flow was started from: the new-user guide or the common flow. */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE
}
