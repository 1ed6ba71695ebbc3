// Stand-in for PictureSelector's com.luck.picture.lib.interfaces.OnResultCallbackListener (the picker fork the app was
// written against is not served): the picked media, or cancel.
package com.luck.picture.lib.interfaces

interface OnResultCallbackListener<T> {
    fun onResult(result: ArrayList<T>?)

    fun onCancel()
}
