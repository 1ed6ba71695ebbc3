/*
 * Carries the inputs of one image-to-video making between screens as a Parcelable: whether it uses
 * sample pictures or the user's own, the sample ids, the chosen media and the material. It is
 * parceled by hand in a fixed order: the type's name, sampleId, the media list, then the list
 * item.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.luck.picture.lib.entity.LocalMedia

/**
 * 图生视频的制作原料：示例图制作 / 用户图制作，示例图ID（多张以分隔符拼接），用户选择的图片，所选素材
 */
class I2VMakeRawMaterial(
    val type: Type,
    val sampleId: String,
    val mediaList: List<LocalMedia>,
    val listItem: I2VListItem
) : Parcelable {

    enum class Type {
        SAMPLE,
        CUSTOM
    }

    /** 示例图制作时提交的示例图ID */
    val userImg: String get() = sampleId

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private constructor(parcel: Parcel) : this(
        Type.valueOf(parcel.readString()!!),
        parcel.readString() ?: "",
        parcel.readArrayList(LocalMedia::class.java.classLoader) as List<LocalMedia>,
        parcel.readValue(I2VMakeRawMaterial::class.java.classLoader) as I2VListItem
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(sampleId)
        parcel.writeList(mediaList)
        // I2VListItem is not Parcelable but is java.io.Serializable, so writeValue stores it as a
        // serialized object.
        parcel.writeValue(listItem)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VMakeRawMaterial> {
        override fun createFromParcel(parcel: Parcel): I2VMakeRawMaterial = I2VMakeRawMaterial(parcel)

        override fun newArray(size: Int): Array<I2VMakeRawMaterial?> = arrayOfNulls(size)
    }
}
