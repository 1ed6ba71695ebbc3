/*
 * Describes a list item that carries only a view type, so a multi-item adapter can render it.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
data class EmptyMultiItemBean(
    override val itemType: Int
) : MultiItemEntity {
    /**
     * The text ends with the item type and a closing parenthesis.
     */
    override fun toString(): String = StringDecoder.decode("") +
            itemType + ")"
}
