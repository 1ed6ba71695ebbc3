/*
 * Holds one watermark choice: a large and a small drawable resource id plus its WaterMarkType,
 * read through getters because the properties are private. It is Parcelable, and CREATOR builds
 * instances through the Parcel constructor.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class WaterMarkBean(
        /** 大图 */
        @DrawableRes
        private val drawable: Int,
        /** 小图 */
        @DrawableRes
        private val smallDrawable: Int,
        /** 类型 */
        private val type: WaterMarkType
) : Parcelable {

    /**
     * Reads the two ints in the order writeToParcel writes them, large image first; changing one
     * order without the other swaps the two images.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            TODO("type")
    ) {
    }

    fun getType(): WaterMarkType = type

    @DrawableRes
    fun getDrawable() = drawable

    @DrawableRes
    fun getSmallDrawable() = smallDrawable

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawable)
        parcel.writeInt(smallDrawable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WaterMarkBean> {
            override fun createFromParcel(parcel: Parcel): WaterMarkBean {
                return WaterMarkBean(parcel)
            }

            override fun newArray(size: Int): Array<WaterMarkBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
