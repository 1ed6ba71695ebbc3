package com.brimelor.wallpaper.base.bean

import java.io.Serializable

/** The page a screen was opened from, passed along in intents (see PageTagIntents). */
data class PageTag(val info: String) : Serializable
