package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** Result of picking one picture (ImageSelectorHelper): the checked media, or cancel. */
interface OnResultCallback {
    fun onResult(localMedia: LocalMedia)
    fun cancel()
}
