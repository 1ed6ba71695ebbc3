package com.brimelor.base.message

import androidx.annotation.Keep

/** EventBus message: the image picker was closed without a pick. */
@Keep
class CloseImgSelectMessage
