package com.dalritro.pipi.wallpaper.nature

import com.lormenia.star.main.StarMainFragment

/** 自然模式首页：即 star 模块的首页 */
typealias NatureHomeFragment = StarMainFragment
