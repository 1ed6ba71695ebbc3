package com.brimelor.base.my_enum

/** The user's gender picked in the new-user guide; [code] is what is stored and reported. */
enum class GenderEnum(val code: Int) {
    UNKNOWN(0),
    BOY(1),
    GIRL(2)
}
