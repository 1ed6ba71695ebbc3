package com.dalritro.pipi.wallpaper.launcher

/** The steps of the start-up pipeline in [LauncherPresenter]; [code] is the Handler message id. */
enum class LaunchMessage(val code: Int) {
    INIT(1),
    REQUEST_AB_CODE(2),
    REQUEST_AD_SWITCH(3),
    REQUEST_APP_CONFIG(4),
    REQUEST_USER_INFO(5),
    EXECUTE_AD_AND_GO(6)
}
