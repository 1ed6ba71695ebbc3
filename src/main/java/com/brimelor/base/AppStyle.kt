package com.brimelor.base

/** Whether the app shows its "nature" (plain gallery) style. */
enum class AppStyle {
    NO_NATURAL_MODE,
    NATURAL_MODE
}
