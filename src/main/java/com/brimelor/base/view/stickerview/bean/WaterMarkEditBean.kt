/*
 * Describes one row of the watermark edit list: a fixed title, type and canSwitch flag, plus
 * content and a style toggle. Only content and switchStyle are mutable, changed through their
 * setters; the other fields are fixed at construction. It is Parcelable, and CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable

data class WaterMarkEditBean(
        /** 水印样式切换 */
        private var switchStyle: Boolean = true,
        /** 水印编辑：标题 */
        private val title: String? = null,
        /** 水印编辑：内容 */
        private var content: String? = null,
        /** 内容编辑框是否可以切换样式 */
        private val canSwitch: Boolean = true,
        /** 水印编辑列表子项类型 */
        private val type: WaterMarkEditType
) : Parcelable {

    /**
     * Fields are read in write order: switchStyle, title, content, canSwitch. Any nonzero byte
     * reads as true, matching the 1 and 0 bytes that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            TODO("type")
    ) {
    }

    fun isSwitchStyle() = switchStyle

    fun getContent() = content

    /**
     * Null is accepted here, since content is nullable and parcels as a null string.
     */
    fun setContent(content: String?) {
        this.content = content
    }

    fun setSwitchStyle(switchStyle: Boolean) {
        this.switchStyle = switchStyle
    }

    fun getTitle() = title

    fun isCanSwitch() = canSwitch

    fun getType() = type

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (switchStyle) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeByte(if (canSwitch) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WaterMarkEditBean> {
            override fun createFromParcel(parcel: Parcel): WaterMarkEditBean {
                return WaterMarkEditBean(parcel)
            }

            override fun newArray(size: Int): Array<WaterMarkEditBean?> {
                return arrayOfNulls(size)
            }
        }
    }


}
