/*
 * Names each feature flow and carries its reported name, which comes from StringDecoder when the
 * enum class loads.
 */
package com.brimelor.wallpaper.base.enum_class

import unnamed.StringDecoder

/** The feature a flow belongs to; [des] is its reported name. */
enum class FunctionScene(val des: String) {
    /**
     * Each des is computed once per constant at class initialisation, so every later read returns
     * that same string.
     */
    UNKNOWN(StringDecoder.decode("")),
    VIDEO_FACE_CHANGE(StringDecoder.decode("")),
    VIDEO_FACE_CHANGE_FIRST_MAKE(StringDecoder.decode("")),
    IMG_FACE_CHANGE(StringDecoder.decode("")),
    MIX_VIDEO_IMG(StringDecoder.decode("")),
    DUAL_FACE_IMG(StringDecoder.decode("")),
    PORTRAIT_DRIVER(StringDecoder.decode("")),
    HAIR_CHANGE(StringDecoder.decode("")),
    IMG_TO_VIDEO(StringDecoder.decode("")),
    IMG_STICKER(StringDecoder.decode("")),
    SUBJECT_LIST(StringDecoder.decode("")),
    AGE_CHANGE_OLD(StringDecoder.decode("")),
    AGE_CHANGE_YOUNG(StringDecoder.decode(""))
}
