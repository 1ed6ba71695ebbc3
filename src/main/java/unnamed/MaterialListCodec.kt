package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia

/** Carries the chosen pictures between pages as JSON text (an intent extra). */
object MaterialListCodec {
    fun encodeList(list: List<LocalMedia>): String = GsonUtils.toJson(list)

    fun decodeList(json: String): List<LocalMedia> =
        if (json.isBlank()) emptyList()
        else GsonUtils.fromJson<List<LocalMedia>>(json, GsonUtils.getListType(LocalMedia::class.java)) ?: emptyList()
}
