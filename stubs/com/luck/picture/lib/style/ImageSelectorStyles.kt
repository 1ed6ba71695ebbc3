// Stand-in for the picker fork's style holder (com.luck.picture.lib.style, not served); the system picker draws itself.
package com.luck.picture.lib.style

class ImageSelectorStyles {
    companion object {
        @JvmStatic
        fun defaultStyle(): ImageSelectorStyles = ImageSelectorStyles()
    }
}
