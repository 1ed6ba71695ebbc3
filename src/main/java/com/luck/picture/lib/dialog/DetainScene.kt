package com.luck.picture.lib.dialog

/** What the denied permission was needed for: picking an image or taking a photo. */
enum class DetainScene {
    IMAGE,
    CAMARE,
}
