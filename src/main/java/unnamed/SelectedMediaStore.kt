package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** The pictures the user has added to the dual-face picture library, kept while the app runs. */
object SelectedMediaStore {
    private val mediaList = ArrayList<LocalMedia>()

    fun selectedList(): List<LocalMedia> = ArrayList(mediaList)

    fun add(media: LocalMedia) {
        if (!mediaList.contains(media)) mediaList.add(media)
    }

    fun remove(media: LocalMedia) {
        mediaList.remove(media)
    }
}
