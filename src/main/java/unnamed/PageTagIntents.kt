/*
 * Stores a PageTag in an Intent as a Serializable extra and reads it back. A missing intent,
 * missing extra or non-PageTag value gives null.
 */
package unnamed

import android.content.Intent

import com.brimelor.wallpaper.base.bean.PageTag

object PageTagIntents {

    private val EXTRA_PAGE_TAG: String = StringDecoder.decode("")

    fun getPageTag(intent: Intent?): PageTag? {
        return intent?.getSerializableExtra(EXTRA_PAGE_TAG)?.let { it as? PageTag }
    }

    fun putPageTag(intent: Intent, tag: PageTag): Intent {
        intent.putExtra(EXTRA_PAGE_TAG, tag)
        return intent
    }
}
