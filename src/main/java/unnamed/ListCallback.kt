package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** Result of picking several pictures (ImageSelectorHelper.requestVideoSelector): the picked media, or cancel. */
interface ListCallback {
    fun onSelected(list: List<LocalMedia>)
    fun cancel()
}
