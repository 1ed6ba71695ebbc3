package com.brimelor.base.view.stickerview.bean

/** The kind of a water-mark edit list item. */
enum class WaterMarkEditType
