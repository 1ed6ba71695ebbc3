/*
 * Rename listener that only logs the proposed name and always returns the path fixed at
 * construction.
 */
package com.luck.picture.lib

import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder
import top.zibin.luban.OnRenameListener

internal class DualFaceMediaExecHelper3(private val path: String) : OnRenameListener {
    override fun rename(media: String): String {
        Tag.logWithDefaultTag(StringDecoder.decode("") + media)
        return path
    }

}
