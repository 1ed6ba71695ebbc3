package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** One tab of the main-tab configuration ([MainTabBean.tabList]). */
@Keep
class MainTab
