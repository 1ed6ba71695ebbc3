// Stand-in for PictureSelector's com.luck.picture.lib.config.SelectMimeType (picker fork not served): the choose modes.
package com.luck.picture.lib.config

object SelectMimeType {
    const val TYPE_IMAGE = 1

    @JvmStatic
    fun ofImage(): Int = TYPE_IMAGE
}
