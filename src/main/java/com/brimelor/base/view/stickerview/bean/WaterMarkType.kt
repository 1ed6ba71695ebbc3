package com.brimelor.base.view.stickerview.bean

/** The style of a water mark. */
enum class WaterMarkType
