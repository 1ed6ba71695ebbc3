package com.dalritro.pipi.wallpaper.nature

import com.lormenia.star.StarMineFragment

/** 自然模式我的页：即 star 模块的我的页 */
typealias NatureMineFragment = StarMineFragment
